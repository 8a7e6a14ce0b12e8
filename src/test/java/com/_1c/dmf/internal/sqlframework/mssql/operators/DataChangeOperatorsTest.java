/*
 * Checks that insert, update and delete operators turn into MS SQL Server text, and that inserts
 * run through the MS SQL data source against an H2 database. The insert test writes one row from a
 * VALUES list, copies it with INSERT ... SELECT and then checks the copy with plain JDBC. The
 * update and delete test only compares the generated text. In that text the target table gets
 * alias T1 and the joined table T2. The table references a and b and their join condition are
 * instance fields, so each test builds its own.
 */
package com._1c.dmf.internal.sqlframework.mssql.operators;

import static com._1c.dmf.sql.expressions.SqlExpressions.column;
import static com._1c.dmf.sql.expressions.SqlExpressions.constant;
import static com._1c.dmf.sql.expressions.SqlExpressions.eq;
import static com._1c.dmf.sql.operators.SqlOperators.assign;
import static com._1c.dmf.sql.operators.SqlOperators.columns;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.expressions.SqlExpressions;
import com._1c.dmf.sql.operators.*;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.MsSqlVersion;
import com._1c.dmf.sqlframework.mssql.MsSqlDataSourceFactory;
import com._1c.dmf.sqlframework.mssql.TestDatabases;

import java.sql.*;
import java.util.List;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.Test;

class DataChangeOperatorsTest {
    private static final SqlIdentifier ID = SqlIdentifier.name("id");
    private static final SqlIdentifier V = SqlIdentifier.name("v");
    private final TableReference a = new TableReference(TestDatabases.table("a"));
    private final TableReference b = new TableReference(TestDatabases.table("b"));
    /**
     * Join condition a.id = b.id, shared by the UPDATE and DELETE cases below.
     */
    private final SqlExpression joined = eq(column(a, "id"), column(b, "id"));

    @Test
    void insertValuesAndQueryRun() throws SQLException {
        JdbcDataSource h2 = TestDatabases.h2();
        jdbc(h2, "CREATE TABLE a (id INT, v INT); CREATE TABLE b (id INT, v INT)");
        try (ISqlConnection connection = MsSqlDataSourceFactory.create(h2, new MsSqlVersion("16.0")).getConnection()) {
            // A values list with a null query inserts the literal row (1, 10) into a.
            connection.execute(new InsertOperator(a.getTableDescription(), List.of(ID, V),
                    List.of(constant(1), constant(10)), null));
            // A null values list with a query fills b from a SELECT over a. Each selected column
            // is assigned the target column's name, so id and v line up with the insert column
            // list.
            connection.execute(new InsertOperator(b.getTableDescription(), List.of(ID, V), null, SqlOperators.select(
                    columns(assign(ID, column(a, "id")), assign(V, column(a, "v"))), a)));
        }
        // The count is read with plain JDBC after the framework connection has closed, so "1"
        // shows the copied row reached b with both values intact.
        assertEquals("1", jdbc(h2, "SELECT COUNT(*) FROM b WHERE id = 1 AND v = 10"));
    }

    @Test
    void updateAndDeleteFromWrittenWithAliases() {
        // The expected text uses the MS SQL form UPDATE alias SET ... FROM join. The target is
        // named by its alias T1, and the join is wrapped in parentheses.
        assertEquals("UPDATE T1 SET v = T2.v FROM (a AS T1 INNER JOIN b AS T2 ON T1.id = T2.id) WHERE T2.id = 1",
                TestDatabases.context(-1, false, "16.0").evaluate(new UpdateOperator(a,
                        columns(assign(V, column(b, "v"))), SqlOperators.join(a, b, joined),
                        eq(column(b, "id"), constant(1)))).get(0));
        // DELETE FROM alias FROM join: the LEFT JOIN plus the T2.id IS NULL filter removes rows of
        // a that have no match in b.
        assertEquals("DELETE FROM T1 FROM (a AS T1 LEFT JOIN b AS T2 ON T1.id = T2.id) WHERE T2.id IS NULL",
                TestDatabases.context(-1, false, "16.0").evaluate(new DeleteOperator(a,
                        SqlOperators.leftJoin(a, b, joined), SqlExpressions.isNull(column(b, "id")))).get(0));
    }

    private static String jdbc(JdbcDataSource h2, String sql) throws SQLException {
        try (Connection c = h2.getConnection(); Statement s = c.createStatement()) {
            // Statement.execute is true only when a result set exists. DDL, or a query with no
            // rows, yields null; otherwise the first column of the first row is returned as a
            // string.
            return s.execute(sql) && s.getResultSet().next() ? s.getResultSet().getString(1) : null;
        }
    }
}
