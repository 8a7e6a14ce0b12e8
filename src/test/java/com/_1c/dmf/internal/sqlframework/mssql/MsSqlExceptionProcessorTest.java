/*
 * Tests how SQL Server errors become framework exceptions. process passes a plain SQLException
 * with the given message and vendor error code to MsSqlExceptionProcessor and returns whatever it
 * maps to, or null. The tests cover groups of error numbers mapped to exception classes, assertion
 * messages recovered from conversion error text, and a failed guard on H2 surfacing as
 * SqlAssertionException.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import static com._1c.dmf.sql.expressions.SqlExpressions.constant;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com._1c.dmf.sql.AssertHelper;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.expressions.GtSqlExpression;
import com._1c.dmf.sql.expressions.GuardedValueSqlExpression;
import com._1c.dmf.sql.operators.Dual;
import com._1c.dmf.sql.operators.SqlOperators;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;
import com._1c.dmf.sqlframework.*;
import com._1c.dmf.sqlframework.mssql.TestDatabases;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MsSqlExceptionProcessorTest {
    private static SqlExecutionException process(String message, int errorCode) {
        // The SQLState is fixed; only the message and error code vary, and the statement list is
        // passed alongside.
        return MsSqlExceptionProcessor.create().processSqlException(new SQLException(message, "S0001", errorCode),
                List.of("SELECT 1"));
    }

    private static String conversionError(String message) {
        // Builds conversion failure text around a message wrapped by AssertHelper.assertMessage,
        // the same wrapping the assertion expressions in MsSqlExpressionsTest cast to INT.
        return "Conversion failed when converting the nvarchar value '" + AssertHelper.assertMessage(message)
                + "' to data type int.";
    }

    @Test
    void failedGuardOnH2BecomesAssertion() {
        try (ISqlConnection connection = TestDatabases.dataSource().getConnection()) {
            // The guard condition 0 > 1 is false, so the query fails on H2, and the connection
            // turns the failure into SqlAssertionException. Its message starts with "boom", and
            // trailing text is tolerated.
            SqlAssertionException e = assertThrows(SqlAssertionException.class, () -> connection.executeQuery(
                    SqlOperators.select(SqlOperators.columns(SqlOperators.assign(SqlIdentifier.name("v"),
                            new GuardedValueSqlExpression(new GtSqlExpression(constant(0), constant(1)), constant(1),
                                    constant(AssertHelper.assertMessage("boom")), MsSqlTypes.integer()))),
                            new Dual())));
            assertTrue(e.getMessage().startsWith("boom"), e.getMessage());
        }
    }

    @Test
    void errorNumbersMapToExceptions() {
        Map<Class<?>, List<Integer>> families = Map.of(SqlDuplicateKeyValueException.class, List.of(2627, 2601),
                SqlLockingException.class, List.of(1205, 1222, 601),
                SqlComputingException.class, List.of(8115, 8134, 535, 517, 8632, 8152, 2628),
                SqlInvalidTimeZoneException.class, List.of(9820));
        // Each error number is checked on its own, so Map.of's unspecified iteration order does
        // not matter.
        families.forEach((type, numbers) -> numbers.forEach(n -> assertEquals(type, process("x", n).getClass())));
    }

    @Test
    void assertionMessages() {
        // With code 245 and conversion text, the processor extracts the wrapped message.
        // JSON-shaped text is flagged by isJson and plain text is not.
        SqlAssertionException json = (SqlAssertionException)process(conversionError("{\"a\": 1}"), 245);
        assertEquals("{\"a\": 1}", json.getMessage());
        assertTrue(json.isJson());
        SqlAssertionException text = (SqlAssertionException)process(conversionError("no"), 245);
        assertEquals("no", text.getMessage());
        assertFalse(text.isJson());
    }

    @Test
    void otherErrorsAreNotMapped() {
        // An unmapped error code yields null instead of an exception.
        assertNull(process("Invalid object name 'x'.", 208));
    }
}
