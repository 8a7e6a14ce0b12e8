/*
 * Tests SQL Server expression evaluation in two ways: by running expressions on the H2 data source
 * and reading the results, and by comparing SQL text from contexts built by TestDatabases.context
 * with a year offset, a flag and a server version. The cases cover arithmetic and string
 * functions, year-offset rewriting, the version gate for AT TIME ZONE, assertions written as
 * conversion errors, and a refused date part.
 */
package com._1c.dmf.internal.sqlframework.mssql.expressions;

import static com._1c.dmf.sql.expressions.SqlExpressions.constant;
import static com._1c.dmf.sql.expressions.SqlExpressions.rawSql;
import static com._1c.dmf.sql.operators.SqlOperators.assign;
import static com._1c.dmf.sqlframework.mssql.TestDatabases.context;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.AssertHelper;
import com._1c.dmf.sql.ISqlRowSet;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.expressions.*;
import com._1c.dmf.sql.operators.Dual;
import com._1c.dmf.sql.operators.SqlOperators;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.mssql.TestDatabases;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.temporal.ChronoField;

class MsSqlExpressionsTest {
    /**
     * Raw SQL "x" is inserted verbatim to keep the expected strings short; it is only used in text
     * comparisons and never executed.
     */
    private static final SqlExpression X = rawSql("x");

    private static SqlIdentifier id(String name) {
        return SqlIdentifier.name(name);
    }

    private static String sql(ISqlEvaluationContext context, SqlExpression expression) {
        return context.evaluate(expression).getSql();
    }

    @Test
    void functionsAndOperatorsRunOnH2() {
        // 2024 is a leap year, so adding one day to February 28 gives February 29.
        SqlExpression date = new LocalDateTimeConstantSqlExpression(LocalDateTime.of(2024, 2, 28, 10, 0));
        try (ISqlConnection connection = TestDatabases.dataSource().getConnection();
                ISqlRowSet rows = connection.executeQuery(SqlOperators.select(SqlOperators.columns(
                        assign(id("a"), new MultiplySqlExpression(new PlusSqlExpression(constant(2), constant(3)),
                                constant(4))),
                        assign(id("b"), new NvlSqlExpression(rawSql("NULL"), constant("x"))),
                        assign(id("c"), new LengthSqlExpression(constant("abc"))),
                        assign(id("d"), new IndexOfSqlExpression(constant("b"), constant("abc"))),
                        assign(id("e"), new ToUpperSqlExpression(constant("ab"))),
                        assign(id("f"), new CaseSqlExpression(new GtSqlExpression(constant(2), constant(1)),
                                constant("y"), constant("n"))),
                        assign(id("g"), new CoalesceSqlExpression(List.of(rawSql("NULL"), constant("z")))),
                        assign(id("h"), new DateAddSqlExpression(ChronoField.DAY_OF_MONTH, constant(1), date))),
                        new Dual()))) {
            rows.next();
            // (2 + 3) * 4 = 20 shows the addition is grouped before the multiplication.
            assertEquals(20, rows.getInteger(id("a")));
            assertEquals("x", rows.getString(id("b")));
            assertEquals(3, rows.getInteger(id("c")));
            // The position is 1-based: "b" in "abc" gives 2.
            assertEquals(2, rows.getInteger(id("d")));
            assertEquals("AB", rows.getString(id("e")));
            assertEquals("y", rows.getString(id("f")));
            assertEquals("z", rows.getString(id("g")));
            assertEquals(LocalDateTime.of(2024, 2, 29, 10, 0), rows.getLocalDateTime(id("h")));
        }
    }

    @Test
    void yearOffsetForms() {
        // With offset 2000, expressions that produce a stored date-time add 2000 years, and
        // expressions that expose parts or text of a stored value subtract 2000.
        ISqlEvaluationContext context = context(2000, false, "16.0");
        // The value is cast to DATETIME2, shifted with DATEADD, and only then cast to the target
        // DATETIME.
        assertEquals("CAST(DATEADD(year, 2000, CAST(x AS DATETIME2)) AS DATETIME)",
                sql(context, new CastSqlExpression(X, MsSqlTypes.datetime())));
        // The true argument gives the TRY_CONVERT form, and style 121 is passed through.
        assertEquals("CAST(DATEADD(year, 2000, TRY_CONVERT(DATETIME2, x, 121)) AS DATETIME)",
                sql(context, new ConvertSqlExpression(MsSqlTypes.datetime(), X, true, 121)));
        // For example, a stored year of 4024 becomes 4024 + (-2000) = 2024, parenthesized before
        // the multiplication by 2.
        assertEquals("(DATEPART(year, x) + (-2000)) * 2", sql(context, new MultiplySqlExpression(
                new DateTimePartSqlExpression(ChronoField.YEAR, X), constant(2))));
        assertEquals("DATETIMEFROMPARTS(2024 + 2000, 1, 2, 3, 4, 5, 6)", sql(context, new DateTimeFromPartsSqlExpression(
                constant(2024), constant(1), constant(2), constant(3), constant(4), constant(5), constant(6))));
        // The offset is removed before formatting, and style 104 is passed through to CONVERT.
        assertEquals("CONVERT(NVARCHAR, DATEADD(year, -2000, CAST(x AS DATETIME2)), 104)",
                sql(context, new FormatDateTimeSqlExpression(X, 104)));
    }

    @Test
    void atTimeZoneNeedsSqlServer2016() {
        SqlExpression atTimeZone = new AtTimeZoneSqlExpression(X, constant("UTC"));
        // Version "12.0" is refused and "13.0" accepted. The zone name is passed as an N-string to
        // a dbo function.
        assertThrows(UnsupportedEvaluableException.class, () -> context(-1, false, "12.0").evaluate(atTimeZone));
        assertEquals("x AT TIME ZONE dbo.IANA_TIMEZONE_TO_WINDOWS(N'UTC')",
                sql(context(-1, false, "13.0"), atTimeZone));
    }

    @Test
    void assertionsAreWrittenAsConversionErrors() {
        ISqlEvaluationContext context = context(-1, false, "16.0");
        SqlExpression positive = new GtSqlExpression(X, constant(0));
        String message = AssertHelper.assertMessage("bad");
        // When the condition holds, the CASE yields 1; otherwise it yields the message as an
        // N-string, whose CAST to INT raises the conversion error that MsSqlExceptionProcessorTest
        // parses back.
        assertEquals("CAST(CASE WHEN x > 0 THEN 1 ELSE N'" + message + "' END AS INT) = 1",
                sql(context, new AssertSqlExpression(positive, constant(message))));
        // When the condition holds, the guarded value is x. Otherwise the message is cast to INT,
        // which raises the error, and the casts to NVARCHAR(MAX) and then BIGINT give the branch
        // the guarded type.
        assertEquals("CASE WHEN x > 0 THEN x ELSE CAST(CAST(CAST(N'" + message + "' AS INT) AS NVARCHAR(MAX))"
                + " AS BIGINT) END", sql(context, new GuardedValueSqlExpression(positive, X, constant(message),
                        MsSqlTypes.bigInteger())));
    }

    @Test
    void datePartWithoutSqlServerNameRefused() {
        // MICRO_OF_SECOND is expected to be refused with UnsupportedEvaluableException rather than
        // rendered.
        assertThrows(UnsupportedEvaluableException.class, () -> context(-1, false, "16.0")
                .evaluate(new DateTimePartSqlExpression(ChronoField.MICRO_OF_SECOND, X)));
    }
}
