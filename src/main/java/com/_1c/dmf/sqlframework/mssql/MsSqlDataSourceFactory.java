package com._1c.dmf.sqlframework.mssql;

import com._1c.dmf.internal.sqlframework.mssql.MsSqlDatabaseIntrospectionFactory;
import com._1c.dmf.internal.sqlframework.mssql.MsSqlEvaluationContextFactory;
import com._1c.dmf.internal.sqlframework.mssql.MsSqlResultSetDataReader;
import com._1c.dmf.internal.sqlframework.mssql.MsSqlSqlConnectionFactory;
import com._1c.dmf.internal.sqlframework.mssql.MsSqlSqlIdentifierEvaluator;
import com._1c.dmf.sqlframework.IDbmsVersionProvider;
import com._1c.dmf.sqlframework.ISqlDataSource;
import com._1c.dmf.sqlframework.MsSqlVersion;
import com._1c.dmf.sqlframework.engine.ISqlConnectionEvicter;
import com._1c.dmf.sqlframework.engine.SqlDataSource;
import com._1c.dmf.sqlframework.engine.SqlEvaluationContextFactory;
import com._1c.dmf.sqlframework.engine.SqlRowSetFactory;
import com.e1c.annotations.Nullable;

import javax.sql.DataSource;

/**
 * Фабрика, создающая {@link ISqlDataSource} для работы с MSSQL.
 *
 */
public final class MsSqlDataSourceFactory {

    /** Отключение возвращения даты для production версии 1С, см. {@link #create(DataSource, int, boolean)} */
    public static final int DISABLE_V8_SPECIFIC_DATE = -1;
    /**
     * A single identifier evaluator is shared by every data source built here, and by both the
     * evaluation-context factory and the row-set factory.
     */
    private static final MsSqlSqlIdentifierEvaluator SQL_IDENTIFIER_EVALUATOR =
            new MsSqlSqlIdentifierEvaluator();
    /**
     * Prebuilt for the default settings (date offset disabled, no TABLOCK). Its arguments must
     * match the condition in create, which returns this instance in place of a new one.
     */
    private static final MsSqlEvaluationContextFactory MS_SQL_EVALUATION_CONTEXT_FACTORY_NO_V8_NO_LOCK =
            new MsSqlEvaluationContextFactory(SQL_IDENTIFIER_EVALUATOR, DISABLE_V8_SPECIFIC_DATE, false);
    /**
     * One introspection factory is shared by every SqlDataSource this class creates.
     */
    private static final MsSqlDatabaseIntrospectionFactory INTROSPECTION_FACTORY =
            new MsSqlDatabaseIntrospectionFactory();

    /**
     * Создание {@link ISqlDataSource} для БД.
     *
     * @param dataSource источник соединений с БД
     * @return экземпляр {@link ISqlDataSource} для БД
     */
    public static ISqlDataSource create(DataSource dataSource) {
        // Defaults: date offset disabled, no TABLOCK, version detected on first request, no
        // evicter.
        return create(dataSource, DISABLE_V8_SPECIFIC_DATE, false, null, null);
    }

    /**
     * Создание {@link ISqlDataSource} для БД.
     *
     * @param dataSource источник соединений с БД
     * @param version версия СУБД
     * @return экземпляр {@link ISqlDataSource} для БД
     */
    public static ISqlDataSource create(DataSource dataSource, MsSqlVersion version) {
        return create(dataSource, DISABLE_V8_SPECIFIC_DATE, false, version, null);
    }

    /**
     * Создание {@link ISqlDataSource} для БД.
     *
     * @param dataSource источник соединений с БД
     * @param version версия СУБД
     * @param evicter субъект, который удаляет соединения из пула
     * @return экземпляр {@link ISqlDataSource} для БД
     */
    public static ISqlDataSource create(DataSource dataSource, MsSqlVersion version, ISqlConnectionEvicter evicter) {
        return create(dataSource, DISABLE_V8_SPECIFIC_DATE, false, version, evicter);
    }

    /**
     * Создание {@link ISqlDataSource} для БД c блокировкой таблиц при DML запросах.
     *
     * @param dataSource источник соединений с БД
     * @return экземпляр {@link ISqlDataSource} для БД
     */
    public static ISqlDataSource createWithDmlTabLock(DataSource dataSource) {
        // Same defaults as create(DataSource), but with TABLOCK on DML queries.
        return create(dataSource, DISABLE_V8_SPECIFIC_DATE, true, null, null);
    }

    /**
     * Создание {@link ISqlDataSource} для БД c блокировкой таблиц при DML запросах.
     *
     * @param dataSource источник соединений с БД
     * @param version версия СУБД
     * @return экземпляр {@link ISqlDataSource} для БД
     */
    public static ISqlDataSource createWithDmlTabLock(DataSource dataSource, MsSqlVersion version) {
        return create(dataSource, DISABLE_V8_SPECIFIC_DATE, true, version, null);
    }

    /**
     * Создание {@link ISqlDataSource} для БД c блокировкой таблиц при DML запросах.
     *
     * @param dataSource источник соединений с БД
     * @param version версия СУБД
     * @param evicter субъект, который удаляет соединения из пула
     * @return экземпляр {@link ISqlDataSource} для БД
     */
    public static ISqlDataSource createWithDmlTabLock(DataSource dataSource, MsSqlVersion version,
            ISqlConnectionEvicter evicter) {
        return create(dataSource, DISABLE_V8_SPECIFIC_DATE, true, version, evicter);
    }

    /**
     * Создание {@link ISqlDataSource} для БД c возвращением даты для production версии 1С и блокировкой таблиц
     * при DML запросах.
     *
     * @param dataSource источник соединений с БД
     * @param yearOffset разница между границей вычисления для mssql и для 1C
     * @return экземпляр {@link ISqlDataSource} для БД
     */
    public static ISqlDataSource createWithDmlTabLock(DataSource dataSource, int yearOffset) {
        // The only overload that takes a yearOffset and forces TABLOCK on. Version and evicter
        // stay null.
        return create(dataSource, yearOffset, true, null, null);
    }

    /**
     * Создание {@link ISqlDataSource} для БД с явным указанием версии 1С и признака использования блокировки таблиц.
     *
     * @param dataSource источник соединений с БД
     * @param yearOffset разница между границей вычисления для mssql и для 1C.
     *        Для возврата даты для production версии 1С.
     *        Для того, чтобы ее отключить установите {@link #DISABLE_V8_SPECIFIC_DATE}.
     * @param withDmlTabLock следует ли использовать TABLOCK или snapshot
     *				   на DML запросах
     * @return экземпляр {@link ISqlDataSource} для БД
     */
    public static ISqlDataSource create(DataSource dataSource, int yearOffset,
            boolean withDmlTabLock) {
        return create(dataSource, yearOffset, withDmlTabLock, null, null);
    }

    /**
     * Создание {@link ISqlDataSource} для БД с явным указанием версии 1С и признака использования блокировки таблиц.
     *
     * @param dataSource источник соединений с БД
     * @param yearOffset разница между границей вычисления для mssql и для 1C.
     *        Для возврата даты для production версии 1С.
     *        Для того, чтобы ее отключить установите {@link #DISABLE_V8_SPECIFIC_DATE}.
     * @param withDmlTabLock следует ли использовать TABLOCK или snapshot
     *        на DML запросах
     * @param version версия СУБД.
     *        {@code null} если версия должна быть
     *            получена автоматически при первом запросе к СУБД
     * @param evicter субъект удаления соединений из пула
     * @return экземпляр {@link ISqlDataSource} для БД
     */
    public static ISqlDataSource create(DataSource dataSource, int yearOffset,
            boolean withDmlTabLock,
            @Nullable MsSqlVersion version,
            @Nullable ISqlConnectionEvicter evicter) {
        // Реализация:
        //  (1) Оптимизированный вариант для "предсказуемых" настроек
		//      без версии 1С и без блокировки таблицы
        //  (2) Типовая схема построения SqlEvaluationContextFactory
        SqlEvaluationContextFactory sqlEvaluationContextFactory =
                (yearOffset == DISABLE_V8_SPECIFIC_DATE && !withDmlTabLock)
                        ? MS_SQL_EVALUATION_CONTEXT_FACTORY_NO_V8_NO_LOCK // (1)
                        : new MsSqlEvaluationContextFactory( // (2)
                                SQL_IDENTIFIER_EVALUATOR, yearOffset,
                                withDmlTabLock);
        // The reader never gets the -1 marker. A disabled offset becomes 0; any other value passes
        // through unchanged, for example 2000 stays 2000.
        SqlRowSetFactory rowSetFactory = new SqlRowSetFactory(SQL_IDENTIFIER_EVALUATOR,
                new MsSqlResultSetDataReader(yearOffset == DISABLE_V8_SPECIFIC_DATE ? 0 : yearOffset));

        // The evicter may be null here and is passed on unchanged.
        MsSqlSqlConnectionFactory msSqlConnectionFactory = new MsSqlSqlConnectionFactory(
                sqlEvaluationContextFactory, rowSetFactory, evicter);
        // With a null version, MsSqlVersionProvider queries the server on the first getVersion
        // call and caches the result. Otherwise the lambda returns the given version and never
        // touches the database.
        IDbmsVersionProvider versionProvider = version == null
                ? new MsSqlVersionProvider(dataSource)
                : () -> version;
        return new SqlDataSource(dataSource, msSqlConnectionFactory, INTROSPECTION_FACTORY, versionProvider);
    }
}
