/*
 * Checks that the identifier evaluator writes a name made of letters, digits, underscore, @, $ and
 * # as it is. It refuses a name starting with a digit and one containing a hyphen. The error
 * message names the identifier and the zero-based position of the bad character: "ab-c" has '-' at
 * position 2.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.SqlIdentifier;

import org.junit.jupiter.api.Test;

class MsSqlSqlIdentifierEvaluatorTest {
    @Test
    void badCharactersRefused() {
        MsSqlSqlIdentifierEvaluator evaluator = new MsSqlSqlIdentifierEvaluator();
        assertEquals("_a1@$#", evaluator.evaluate(SqlIdentifier.name("_a1@$#")));
        assertThrows(UnsupportedEvaluableException.class, () -> evaluator.evaluate(SqlIdentifier.name("1a")));
        UnsupportedEvaluableException e = assertThrows(UnsupportedEvaluableException.class,
                () -> evaluator.evaluate(SqlIdentifier.name("ab-c")));
        assertTrue(e.getMessage().contains("[ab-c] at position 2"), e.getMessage());
    }
}
