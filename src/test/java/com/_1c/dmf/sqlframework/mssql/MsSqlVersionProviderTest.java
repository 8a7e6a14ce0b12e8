/*
 * Tests how the MS SQL Server data source learns the server version and chooses its SQL by it,
 * running against H2 in MSSQLServer mode. The first test maps H2's SERVERPROPERTY to a static Java
 * method that reports version 12.0 and counts its calls. It then runs a DATEDIFF query over two
 * connections and checks that the version was requested just once. The second test checks the
 * error text when the version request fails, and that version 13.0 renders DATEDIFF_BIG instead.
 */
package com._1c.dmf.sqlframework.mssql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com._1c.dmf.sql.ISqlRowSet;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.expressions.DateDiffSqlExpression;
import com._1c.dmf.sql.expressions.LocalDateTimeConstantSqlExpression;
import com._1c.dmf.sql.operators.*;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.ISqlDataSource;
import com._1c.dmf.sqlframework.SqlExecutionException;

import java.sql.*;
import java.util.concurrent.atomic.AtomicInteger;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.Test;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.temporal.ChronoField;

public class MsSqlVersionProviderTest {
    /**
     * Counts calls of serverProperty. It is static because H2 runs the aliased function as a
     * static Java method, so the test can only see those calls through shared state.
     */
    private static final AtomicInteger CALLS = new AtomicInteger();
    private static final SqlIdentifier D = SqlIdentifier.name("d");
    /**
     * Days from 2024-01-01 to 2024-03-01, selected from Dual as column d. January's 31 days plus
     * leap-year February's 29 give 60.
     */
    private static final SelectOperator DAYS = SqlOperators.select(SqlOperators.columns(SqlOperators.assign(D,
            new DateDiffSqlExpression(ChronoField.DAY_OF_MONTH, date(1), date(3)))), new Dual());

    public static String serverProperty(String name) {
        CALLS.incrementAndGet();
        // Reports 12.0.6024.0 for ProductVersion and null for any other property name.
        return "ProductVersion".equals(name) ? "12.0.6024.0" : null;
    }

    @Test
    void readsProductVersionOnceAndKeepsIt() throws SQLException {
        JdbcDataSource h2 = TestDatabases.h2();
        try (Connection c = h2.getConnection()) {
            // Maps SQL SERVERPROPERTY to the method above in this database. The mapping outlives
            // this connection because the URL from TestDatabases sets DB_CLOSE_DELAY=-1.
            c.createStatement().execute("CREATE ALIAS SERVERPROPERTY FOR '" + getClass().getName() + ".serverProperty'");
        }
        // Reset after setup so only calls made through the data source below are counted.
        CALLS.set(0);
        ISqlDataSource dataSource = MsSqlDataSourceFactory.create(h2);
        for (int i = 0; i < 2; i++) {
            // 12.0 writes DATEDIFF, which H2 runs, where 13.0 and later write DATEDIFF_BIG
            try (ISqlConnection connection = dataSource.getConnection(); ISqlRowSet rows = connection.executeQuery(DAYS)) {
                assertTrue(rows.next());
                assertEquals(60L, rows.getLong(D));
            }
        }
        // One call after two connections shows the version is requested once and reused, not once
        // per connection or query.
        assertEquals(1, CALLS.get());
    }

    @Test
    void failureAndVersionRules() {
        // Nothing is aliased in this fresh database, and the test expects the version request to
        // fail and come back as SqlExecutionException.
        SqlExecutionException e = assertThrows(SqlExecutionException.class,
                () -> new MsSqlVersionProvider(TestDatabases.h2()).getVersion());
        assertEquals("An error occurred during MS SQL Server version request", e.getMessage());
        // The version 13.0 is passed in directly, so no database is involved. DAYS renders as
        // DATEDIFF_BIG with both dates cast to DATETIME, text that H2 is never asked to run.
        assertEquals("SELECT DATEDIFF_BIG(day, CAST('20240101 00:00:00' AS DATETIME), CAST('20240301 00:00:00' AS DATETIME))"
                + " AS d", TestDatabases.context(-1, false, "13.0").evaluate(DAYS).get(0));
    }

    private static LocalDateTimeConstantSqlExpression date(int month) {
        return new LocalDateTimeConstantSqlExpression(LocalDateTime.of(2024, month, 1, 0, 0));
    }
}
