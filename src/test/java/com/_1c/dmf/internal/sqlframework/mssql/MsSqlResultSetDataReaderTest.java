/*
 * Tests reading date-time values when a year offset is in force. A data source with offset 2000
 * reads a stored DATETIME in year 4024 back as 2024 and refuses getInstant. The literal a context
 * writes for a null datetime2(0) reads back on H2 as 0001-01-01 00:00. A reader with offset 0
 * converts a Timestamp to an Instant without losing milliseconds.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com._1c.dmf.sql.ISqlRowSet;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.expressions.SqlExpressions;
import com._1c.dmf.sql.operators.Dual;
import com._1c.dmf.sql.operators.SqlOperators;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.MsSqlVersion;
import com._1c.dmf.sqlframework.SqlFrameworkException;
import com._1c.dmf.sqlframework.mssql.MsSqlDataSourceFactory;
import com._1c.dmf.sqlframework.mssql.TestDatabases;

import java.sql.Timestamp;

import org.junit.jupiter.api.Test;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;

class MsSqlResultSetDataReaderTest {
    private static final SqlIdentifier V = SqlIdentifier.name("v");

    @Test
    void yearOffsetTakenOffRowsRead() {
        // The 2000 is the year offset: the stored year 4024 minus 2000 is read as 2024.
        try (ISqlConnection connection = MsSqlDataSourceFactory.create(TestDatabases.h2(), 2000, false,
                new MsSqlVersion("16.0"), null).getConnection();
                ISqlRowSet rows = connection.executeQuery(SqlOperators.select(SqlOperators.columns(
                        SqlOperators.assign(V, SqlExpressions.rawSql("CAST('40240506 07:08:09' AS DATETIME)"))), new Dual()))) {
            rows.next();
            assertEquals(LocalDateTime.of(2024, 5, 6, 7, 8, 9), rows.getLocalDateTime(V));
            // With an offset configured, getInstant throws instead of returning an instant.
            assertThrows(SqlFrameworkException.class, () -> rows.getInstant(V));
        }
        // Rendering a null constant as a datetime2(0) literal gives the empty-date literal, which
        // is then run as raw SQL.
        String emptyDate = TestDatabases.context(-1, false, "16.0").evaluateConstantLiteral(null, MsSqlTypes.datetime2(0));
        try (ISqlConnection connection = TestDatabases.dataSource().getConnection(); ISqlRowSet rows = connection
                .executeQuery(SqlOperators.select(SqlOperators.columns(SqlOperators.assign(V,
                        SqlExpressions.rawSql(emptyDate))), new Dual()))) {
            rows.next();
            assertEquals(LocalDateTime.of(1, 1, 1, 0, 0), rows.getLocalDateTime(V));
        }
    }

    @Test
    void instantReadWithoutYearOffset() {
        Instant instant = Instant.parse("2024-05-06T07:08:09.123Z");
        // The Timestamp is built from epoch milliseconds, so the .123 fraction survives, and
        // offset 0 leaves the instant unchanged.
        assertEquals(instant, new MsSqlResultSetDataReader(0).getInstant(new Timestamp(instant.toEpochMilli())));
    }
}
