package com._1c.dmf.sqlframework.mssql;

import com._1c.dmf.internal.sqlframework.mssql.IMessagesList;
import com._1c.dmf.sqlframework.IDbmsVersion;
import com._1c.dmf.sqlframework.IDbmsVersionProvider;
import com._1c.dmf.sqlframework.MsSqlVersion;
import com._1c.dmf.sqlframework.SqlExecutionException;
import com.google.common.base.Preconditions;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

/**
 * Вычисляет и кеширует версию MS SQL через запрос к базе.
 *
 */
public final class MsSqlVersionProvider implements IDbmsVersionProvider {

    private final DataSource dataSource;
    /**
     * Stays null until the first successful query. A failed query leaves it null, so the next call
     * tries again.
     */
    private MsSqlVersion version;

    /**
     * Возвращает версию MS SQL по переданному соединению.
     *
     * @param statement соединение с СУБД
     * @return версию MS SQL
     * @throws SQLException ошибка вычисления версии
     */
    public static MsSqlVersion getVersion(Statement statement) throws SQLException {
        // Only the ResultSet is closed here. The statement and its connection belong to the
        // caller.
        try (ResultSet resultSet = statement.executeQuery("SELECT SERVERPROPERTY('ProductVersion')")) {
            if (!resultSet.next()) {
                // An empty result raises IllegalStateException, not SQLException, so getVersion()
                // does not wrap it in SqlExecutionException.
                throw new IllegalStateException();
            }
            return new MsSqlVersion(resultSet.getString(1));
        }
    }

    /**
     * Конструктор
     *
     * @param dataSource источник соединений к Ms Sql
     */
    public MsSqlVersionProvider(DataSource dataSource) {
        this.dataSource = Preconditions.checkNotNull(dataSource, "dataSource must not be null");
    }

    @Override
    public IDbmsVersion getVersion() {
        if (version == null) {
            // A connection is opened only for this query and is closed as soon as the version has
            // been read.
            try (Connection connection = dataSource.getConnection();
                 Statement statement = connection.createStatement()) {
                version = getVersion(statement);
            } catch (SQLException e) {
                throw new SqlExecutionException(IMessagesList.Messages.version_request_error(), e, new String[0]);
            }
        }
        return version;
    }
}
