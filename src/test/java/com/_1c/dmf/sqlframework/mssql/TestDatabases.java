package com._1c.dmf.sqlframework.mssql;

import com._1c.dmf.internal.sqlframework.mssql.MsSqlEvaluationContextFactory;
import com._1c.dmf.internal.sqlframework.mssql.MsSqlSqlIdentifierEvaluator;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.TableDescription;
import com._1c.dmf.sqlframework.ISqlDataSource;
import com._1c.dmf.sqlframework.MsSqlVersion;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.h2.jdbcx.JdbcDataSource;

/**
 * What the tests share: a fresh H2 database in MSSQLServer mode (in place of SQL Server), the module's data source
 * over it, and the module's own evaluation context for the T-SQL that H2 does not run.
 */
public final class TestDatabases {
    /**
     * Gives every call its own database name, so tests never see each other's tables.
     */
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private TestDatabases() {
    }

    public static JdbcDataSource h2() {
        JdbcDataSource h2 = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes.
        h2.setURL("jdbc:h2:mem:test" + COUNTER.incrementAndGet() + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1");
        return h2;
    }

    public static ISqlDataSource dataSource() {
        // Passes version 16.0 itself rather than leaving the data source to read it from the
        // server.
        return MsSqlDataSourceFactory.create(h2(), new MsSqlVersion("16.0"));
    }

    public static TableDescription table(String name) {
        return new TableDescription(null, SqlIdentifier.name(name), false);
    }

    /**
     * The version comes from the given string, so no server is asked for it.
     */
    public static ISqlEvaluationContext context(int yearOffset, boolean withDmlTabLock, String version) {
        return new MsSqlEvaluationContextFactory(new MsSqlSqlIdentifierEvaluator(), yearOffset, withDmlTabLock)
                .create(Collections.emptyMap(), () -> new MsSqlVersion(version));
    }
}
