/*
 * Checks the MS SQL literal writers: quote escaping in strings, padding of Unicode strings and
 * binary values to a length, the MAX length for VARCHAR, and datetime literals with a year offset.
 * One case runs a query through a data source made with year offset 0 and expects a date to be
 * refused at evaluation time.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import static com._1c.dmf.internal.sqlframework.mssql.types.MsSqlConstantLiterals.datetimeLiteral;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.expressions.LocalDateTimeConstantSqlExpression;
import com._1c.dmf.sql.operators.Dual;
import com._1c.dmf.sql.operators.SqlOperators;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.mssql.MsSqlDataSourceFactory;
import com._1c.dmf.sqlframework.mssql.TestDatabases;

import org.junit.jupiter.api.Test;
import org.threeten.bp.LocalDateTime;

class MsSqlConstantLiteralsTest {
    private static final SqlType DATETIME = MsSqlTypes.datetime();

    @Test
    void stringAndBinaryLiterals() {
        // The single quote is doubled. With false, the literal has no N prefix.
        assertEquals("'it''s'", MsSqlConstantLiterals.stringLiteral("it's", false));
        // Length 5 pads the 3 characters of "a'b" with two spaces. The added quote from escaping
        // does not count toward the length.
        assertEquals("N'a''b  '", MsSqlConstantLiterals.unicodeStringLiteral("a'b", 5));
        // Two bytes are padded with zero bytes to length 4 and written as uppercase hex after 0x.
        assertEquals("0x01AB0000", MsSqlConstantLiterals.binaryLiteral(new byte[] {1, (byte)0xAB}, 4));
        // Length -1 renders as MAX.
        assertEquals("VARCHAR(MAX)", TestDatabases.context(-1, false, "16.0").evaluateTypeDefinition(MsSqlTypes.varchar(-1)));
    }

    @Test
    void datetimeLiteralYearOffsets() {
        LocalDateTime date = LocalDateTime.of(2024, 5, 6, 7, 8, 9);
        // Offset -1 leaves the year as is, in the form yyyyMMdd HH:mm:ss.
        assertEquals("'20240506 07:08:09'", datetimeLiteral(DATETIME, date, -1));
        // Offset 2000 is added to the year: 2024 becomes 4024.
        assertEquals("'40240506 07:08:09'", datetimeLiteral(DATETIME, date, 2000));
        // With offset 0, year 1 becomes 1753-01-01 and keeps its time of day.
        assertEquals("'17530101 07:08:09'", datetimeLiteral(DATETIME, LocalDateTime.of(1, 1, 1, 7, 8, 9), 0));
        // The second argument of create is the year offset. With 0, year 1700 is refused when the
        // query is evaluated, unlike the year 1 case above.
        try (ISqlConnection connection = MsSqlDataSourceFactory.create(TestDatabases.h2(), 0, false).getConnection()) {
            assertEquals("Date '1700-06-15T00:00' cannot be stored in the database on MS SQL Server with zero date offset",
                    assertThrows(UnsupportedEvaluableException.class, () -> connection.executeQuery(SqlOperators.select(
                            SqlOperators.columns(SqlOperators.assign(SqlIdentifier.name("v"),
                                    new LocalDateTimeConstantSqlExpression(LocalDateTime.of(1700, 6, 15, 0, 0)))),
                            new Dual()))).getMessage());
        }
        // 1753-01-02 is in range and passes through unchanged with offset 0.
        assertEquals("'17530102 00:00:00'", datetimeLiteral(DATETIME, LocalDateTime.of(1753, 1, 2, 0, 0), 0));
    }
}
