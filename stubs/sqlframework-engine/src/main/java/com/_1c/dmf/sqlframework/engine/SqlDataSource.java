// Stand-in for the framework's engine: a data source whose connections come from a JDBC DataSource, wrapped by a dialect.
package com._1c.dmf.sqlframework.engine;

import com._1c.dmf.sqlframework.IDatabaseIntrospection;
import com._1c.dmf.sqlframework.IDbmsVersionProvider;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.ISqlDataSource;
import com._1c.dmf.sqlframework.SqlConnectionException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public class SqlDataSource implements ISqlDataSource {
    private final DataSource dataSource;
    private final ISqlConnectionFactory connectionFactory;
    private final IDatabaseIntrospectionFactory introspectionFactory;
    private final IDbmsVersionProvider versionProvider;

    public SqlDataSource(DataSource dataSource, ISqlConnectionFactory connectionFactory,
            IDatabaseIntrospectionFactory introspectionFactory, IDbmsVersionProvider versionProvider) {
        this.dataSource = dataSource;
        this.connectionFactory = connectionFactory;
        this.introspectionFactory = introspectionFactory;
        this.versionProvider = versionProvider;
    }

    @Override
    public ISqlConnection getConnection() {
        return connectionFactory.createSqlConnection(getJdbcConnection(), versionProvider);
    }

    @Override
    public IDatabaseIntrospection getIntrospection() {
        return introspectionFactory.create(this::getConnection, this::getJdbcConnection);
    }

    private Connection getJdbcConnection() {
        try {
            return dataSource.getConnection();
        } catch (SQLException e) {
            throw new SqlConnectionException(e.getMessage(), e);
        }
    }
}
