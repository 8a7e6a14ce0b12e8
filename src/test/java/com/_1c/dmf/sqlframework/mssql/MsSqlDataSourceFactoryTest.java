/*
 * Checks the three MsSqlDataSourceFactory entry points against an H2 database: create with a
 * version, createWithDmlTabLock, and create with a year offset and a flag. Plain statements must
 * run, the TABLOCK hint must appear in INSERT, UPDATE and DELETE text, and datetime constants must
 * be shifted by the year offset. The h2 and t fields are instance fields, and JUnit makes a new
 * instance per test, so each test builds its own table t.
 */
package com._1c.dmf.sqlframework.mssql;

import static com._1c.dmf.sql.expressions.SqlExpressions.constant;
import static com._1c.dmf.sql.operators.SqlOperators.assign;
import static com._1c.dmf.sql.operators.SqlOperators.columns;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com._1c.dmf.sql.ISqlRowSet;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.expressions.LocalDateTimeConstantSqlExpression;
import com._1c.dmf.sql.expressions.SqlExpressions;
import com._1c.dmf.sql.operators.*;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.MsSqlVersion;
import com._1c.dmf.sqlframework.SqlExecutionException;

import java.sql.*;
import java.util.List;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.Test;
import org.threeten.bp.LocalDateTime;

class MsSqlDataSourceFactoryTest {
    private static final SqlIdentifier C = SqlIdentifier.name("c");
    private final JdbcDataSource h2 = TestDatabases.h2();
    private final TableReference t = new TableReference(TestDatabases.table("t"));

    @Test
    void runsStatements() throws SQLException {
        jdbc("CREATE TABLE t (c INT)");
        try (ISqlConnection connection = MsSqlDataSourceFactory.create(h2, new MsSqlVersion("16.0")).getConnection()) {
            // Inserts 7 and reads it back through a framework select; getInteger must return 7.
            connection.execute(insert(constant(7)));
            try (ISqlRowSet rows = connection.executeQuery(
                    SqlOperators.select(columns(assign(C, SqlExpressions.column(t, "c"))), t))) {
                assertTrue(rows.next());
                assertEquals(7, rows.getInteger(C));
            }
        }
    }

    @Test
    void dmlTabLockIsWrittenIntoInsertUpdateDelete() throws SQLException {
        jdbc("CREATE TABLE t (c INT)");
        // H2 refuses these statements; its message echoes their SQL
        try (ISqlConnection connection = MsSqlDataSourceFactory.createWithDmlTabLock(h2, new MsSqlVersion("16.0"))
                .getConnection()) {
            // For INSERT the hint follows the table name, before the column list. For UPDATE and
            // DELETE it follows the alias T1, with the table in FROM t AS T1.
            assertWritten(connection, insert(constant(1)), "INSERT INTO t WITH (TABLOCK) (c) VALUES (1)");
            assertWritten(connection, new UpdateOperator(t, columns(assign(C, constant(2))), null, null),
                    "UPDATE T1 WITH (TABLOCK) SET c = 2 FROM t AS T1");
            assertWritten(connection, new DeleteOperator(t, null, null), "DELETE FROM T1 WITH (TABLOCK) FROM t AS T1");
        }
    }

    @Test
    void yearOffsetShiftsDateTimeLiterals() throws SQLException {
        jdbc("CREATE TABLE t (c DATETIME)");
        // Year offset 2000: the literal for 2024 is written with year 4024.
        try (ISqlConnection connection = MsSqlDataSourceFactory.create(h2, 2000, false).getConnection()) {
            connection.execute(insert(new LocalDateTimeConstantSqlExpression(LocalDateTime.of(2024, 3, 15, 10, 20, 30))));
        }
        // Reading with plain JDBC shows the stored, shifted value, with no reverse shift applied.
        assertEquals("4024-03-15 10:20:30", jdbc("SELECT c FROM t"));
    }

    private InsertOperator insert(SqlExpression value) {
        // Builds a single-row insert of the given expression into column c of t.
        return new InsertOperator(t.getTableDescription(), List.of(C), List.of(value), null);
    }

    private static void assertWritten(ISqlConnection connection, SqlOperator operator, String sql) {
        // assertThrows fails if the statement somehow succeeds. The message is also passed as the
        // failure text, so a mismatch shows the SQL that was actually written.
        String message = assertThrows(SqlExecutionException.class, () -> connection.execute(operator)).getMessage();
        assertTrue(message.contains(sql), message);
    }

    private String jdbc(String sql) throws SQLException {
        try (Connection c = h2.getConnection(); Statement s = c.createStatement()) {
            // Returns the first column of the first row, or null when there is no result set or no
            // row.
            return s.execute(sql) && s.getResultSet().next() ? s.getResultSet().getString(1) : null;
        }
    }
}
