/*
 * Checks the select evaluator for MS SQL Server. Full SELECT operators run against H2 tables
 * through the MS SQL data source, SELECT INTO a temporary table is compared as text, and
 * unsupported forms must be refused. As these tests use it, the SelectOperator constructor takes
 * these arguments in order: distinct flag, distinct-on list, top count, skip count, select list,
 * target table, source, where, group by, having and order by. rows() builds tables a and b, runs
 * the query and turns each result row into a string.
 */
package com._1c.dmf.internal.sqlframework.mssql.operators;

import static com._1c.dmf.sql.expressions.SqlExpressions.column;
import static com._1c.dmf.sql.expressions.SqlExpressions.constant;
import static com._1c.dmf.sql.expressions.SqlExpressions.eq;
import static com._1c.dmf.sql.operators.SqlOperators.assign;
import static com._1c.dmf.sql.operators.SqlOperators.columns;
import static com._1c.dmf.sql.operators.SqlOperators.select;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.ISqlRowSet;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.expressions.CountSqlExpression;
import com._1c.dmf.sql.expressions.GtSqlExpression;
import com._1c.dmf.sql.expressions.SumSqlExpression;
import com._1c.dmf.sql.operators.*;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.MsSqlVersion;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.mssql.MsSqlDataSourceFactory;
import com._1c.dmf.sqlframework.mssql.TestDatabases;

import java.sql.*;
import java.util.ArrayList;
import java.util.List;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class SelectOperatorEvaluatorTest {
    private static final SqlIdentifier ID = SqlIdentifier.name("id");
    private static final SqlIdentifier V = SqlIdentifier.name("v");
    private final TableReference a = new TableReference(TestDatabases.table("a"));
    private final TableReference b = new TableReference(TestDatabases.table("b"));
    private final SqlExpression aId = column(a, "id");
    private final SqlExpression joined = eq(aId, column(b, "id"));

    @Test
    void selectRuns() throws SQLException {
        // Tracing the query: a LEFT JOIN b on id gives id 1 matching v 5 and 6 (sum 11), id 2
        // matching 7, and id 3 with no match. HAVING COUNT(b.id) > 0 removes id 3. Descending
        // order with TOP 2 yields "2 7" then "1 11".
        assertEquals(List.of("2 7", "1 11"), rows(new SelectOperator(false, List.of(), 2, null,
                columns(assign(ID, aId), assign(V, new SumSqlExpression(column(b, "v"), false))), null,
                SqlOperators.leftJoin(a, b, joined), new GtSqlExpression(aId, constant(0)), List.of(aId),
                new GtSqlExpression(new CountSqlExpression(column(b, "id")), constant(0)),
                List.of(new OrderItem(aId, SortOrder.DESC))), ID, V));
    }

    @Test
    void tableSourcesRun() throws SQLException {
        // The inner join gives id 1 twice, because b has two rows for it, and id 2 once. DISTINCT
        // collapses the duplicate, and id 3 has no match, leaving 1 and 2.
        assertEquals(List.of("1", "2"), rows(new SelectOperator(true, List.of(), null, null, columns(assign(ID, aId)),
                null, SqlOperators.join(a, b, joined), null, List.of(), null, SqlOperators.orderBy(aId)), ID));
        TableReference c = new TableReference(TestDatabases.table("b"));
        // Listing a and a subquery over b as one source pairs every row: 3 rows times 3 rows gives
        // 9. CountSqlExpression with null counts every row.
        assertEquals(List.of("9"), rows(select(columns(assign(ID, new CountSqlExpression(null))), new MultiTableSource(
                List.of(a, new SubQueryTableSource(select(columns(assign(ID, column(c, "id"))), c))))), ID));
        // Dual lets a select list of constants run with no table.
        assertEquals(List.of("1"), rows(select(columns(assign(ID, constant(1))), new Dual()), ID));
    }

    @Test
    void selectIntoTemporaryTableWritten() {
        // A temporary target renders as INTO #tmp placed after the select list, and DISTINCT comes
        // before TOP.
        assertEquals(List.of("SELECT DISTINCT TOP 1 T1.id AS id INTO #tmp FROM a AS T1"), context().evaluate(
                new SelectOperator(true, List.of(), 1, null, columns(assign(ID, aId)),
                        new TableDescription(null, SqlIdentifier.name("tmp"), true), a, null, List.of(), null, List.of())));
    }

    @Test
    void refusals() {
        assertRefused("Select operator with skip is not supported for MS SQL Server", () -> context().evaluate(
                new SelectOperator(false, List.of(), null, 1, columns(assign(ID, aId)), null, a, null, List.of(), null,
                        List.of())));
        assertRefused("Select operator with \"distinct on\" is not supported for MS SQL Server", () -> context().evaluate(
                new SelectOperator(true, List.of(aId), null, null, columns(assign(ID, aId)), null, a, null, List.of(),
                        null, List.of())));
        // Only the CROSS join type is checked here; the joins above use inner and left joins.
        assertRefused("Join Type CROSS is not supported",
                () -> context().evaluate(new JoinedTable(JoinedTable.JoinType.CROSS, a, b, joined)));
        // Dual cannot be rendered on its own, only inside an enclosing select.
        assertRefused("Dual table source does not support evaluation. Dual table source must be processed in up"
                + " expression.", () -> context().evaluate(new Dual()));
    }

    private static ISqlEvaluationContext context() {
        return TestDatabases.context(-1, false, "16.0");
    }

    private static void assertRefused(String message, Executable evaluation) {
        assertEquals(message, assertThrows(UnsupportedEvaluableException.class, evaluation).getMessage());
    }

    private static List<String> rows(SelectOperator select, SqlIdentifier... names) throws SQLException {
        // The tables are created on every call, so each call needs an H2 database that does not
        // contain them yet.
        JdbcDataSource h2 = TestDatabases.h2();
        try (Connection c = h2.getConnection()) {
            // Table a holds ids 1, 2, 3. Table b holds (1,5), (1,6) and (2,7), so id 1 has two
            // matches and id 3 none.
            c.createStatement().execute("CREATE TABLE a (id INT); CREATE TABLE b (id INT, v INT);"
                    + " INSERT INTO a VALUES (1), (2), (3); INSERT INTO b VALUES (1, 5), (1, 6), (2, 7)");
        }
        List<String> rows = new ArrayList<>();
        try (ISqlConnection connection = MsSqlDataSourceFactory.create(h2, new MsSqlVersion("16.0")).getConnection();
                ISqlRowSet set = connection.executeQuery(select)) {
            while (set.next()) {
                // Formats the first column, plus the second after a space when two names are
                // given; further names are ignored.
                rows.add(set.getString(names[0]) + (names.length > 1 ? " " + set.getString(names[1]) : ""));
            }
        }
        return rows;
    }
}
