/*
 * Checks how CREATE TABLE, ALTER TABLE, CREATE INDEX, CREATE VIEW and UNION queries become MS SQL
 * Server text, and that the generated statements run on the data source from TestDatabases. It
 * also checks the cases the evaluator refuses with UnsupportedEvaluableException. The helpers work
 * together: sql renders an operator without running it, select builds a query whose output names
 * equal the source column names, insert writes constants, rows flattens a result set to one
 * string, and createNumbers makes a one-column integer key table. Tests that touch data open a
 * connection from dataSource() and verify results through rows or by exception-message prefixes.
 */
package com._1c.dmf.internal.sqlframework.mssql.operators;

import static com._1c.dmf.sql.expressions.SqlExpressions.*;
import static com._1c.dmf.sql.operators.SqlOperators.*;
import static com._1c.dmf.sqlframework.mssql.TestDatabases.*;
import static org.junit.jupiter.api.Assertions.*;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.ISqlRowSet;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.*;
import com._1c.dmf.sql.operators.AlterTableOperator.*;
import com._1c.dmf.sql.operators.CreateTableOperator.TableConstraint;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.SqlExecutionException;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class SchemaEvaluatorsTest {
    private static final SqlIdentifier ID = id("id"), CODE = id("code"), NAME = id("name"), N = id("n");

    private static SqlIdentifier id(String name) {
        return SqlIdentifier.name(name);
    }

    /**
     * Renders an operator into its list of statements. One operator can give several statements,
     * for example one ALTER TABLE per action.
     */
    private static List<String> sql(SqlOperator op) {
        return context(-1, false, "16.0").evaluate(op);
    }

    /**
     * Each named column is selected under its own name, so rows can read it back by the same
     * identifier. For example select("t", "n") renders as SELECT T1.n AS n FROM t AS T1.
     */
    private static SelectOperator select(String table, String... columns) {
        TableReference ref = new TableReference(table(table));
        List<ColumnAssignment> list = new ArrayList<>();
        for (String c : columns) {
            list.add(assign(id(c), column(ref, c)));
        }
        return SqlOperators.select(list, ref);
    }

    private static void insert(ISqlConnection c, String table, List<SqlIdentifier> columns, Object... values) {
        List<com._1c.dmf.sql.SqlExpression> list = new ArrayList<>();
        for (Object v : values) {
            list.add(constant(v));
        }
        c.execute(new InsertOperator(table(table), columns, list, null));
    }

    /**
     * Values inside a row are separated by commas and each row ends with ';'. Two rows (1, a) and
     * (2, b) read with two identifiers give "1,a;2,b;".
     */
    private static String rows(ISqlConnection c, SqlOperator query, SqlIdentifier... columns) {
        StringBuilder sb = new StringBuilder();
        try (ISqlRowSet rows = c.executeQuery(query)) {
            while (rows.next()) {
                for (SqlIdentifier column : columns) {
                    sb.append(rows.getString(column)).append(column == columns[columns.length - 1] ? ";" : ",");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Column n is a NOT NULL primary key. The values are inserted one statement each, in the given
     * order.
     */
    private static void createNumbers(ISqlConnection c, String table, int... values) {
        c.execute(createTable(id(table), List.of(column(N, define(MsSqlTypes.integer(), null)
                .withNullable(false).withPrimaryKey(true))), List.of()));
        for (int v : values) {
            insert(c, table, List.of(N), v);
        }
    }

    @Test
    void createTableWithIdentityDefaultPrimaryKeyAndUnique() {
        // The second argument of define is the column default: "none" below becomes DEFAULT
        // N'none', while null writes no DEFAULT clause.
        CreateTableOperator create = createTable(id("item"), List.of(
                column(ID, define(MsSqlTypes.integer(), null).withIdentity(true).withNullable(false)),
                column(CODE, define(MsSqlTypes.nvarchar(10), null).withNullable(false)),
                column(NAME, define(MsSqlTypes.nvarchar(20), "none"))),
                List.of(primaryKey(id("pk_item"), List.of(ID)), unique(null, List.of(CODE))));
        // Nullable columns get an explicit NULL. The default is written as a Unicode literal
        // because the column is NVARCHAR. The unnamed unique constraint has no CONSTRAINT clause.
        assertEquals(List.of("CREATE TABLE item (id INT IDENTITY NOT NULL, code NVARCHAR(10) NOT NULL, "
                + "name NVARCHAR(20) NULL DEFAULT N'none', CONSTRAINT pk_item PRIMARY KEY (id), UNIQUE (code))"),
                sql(create));
        try (ISqlConnection c = dataSource().getConnection()) {
            c.execute(create);
            c.execute(createIndex(id("ix_name"), id("item"), false, false, List.of(NAME)));
            // Only code is given, so id comes from the identity (first row 1) and name takes its
            // default "none".
            insert(c, "item", List.of(CODE), "a");
            insert(c, "item", List.of(CODE, NAME), "b", "bee");
            assertEquals("1,a,none;2,b,bee;", rows(c, select("item", "id", "code", "name"), ID, CODE, NAME));
            // Inserting code "a" again breaks the UNIQUE (code) constraint, and the engine's
            // message prefix is checked.
            assertTrue(assertThrows(SqlExecutionException.class, () -> insert(c, "item", List.of(CODE), "a"))
                    .getMessage().startsWith("Unique index or primary key violation"));
        }
    }

    @Test
    void addAlterAndDropColumn() {
        try (ISqlConnection c = dataSource().getConnection()) {
            createNumbers(c, "t", 1);
            // Adding a NOT NULL column with default "x" to a table that already holds row 1 fills
            // that row with x, which the later "1,x" confirms.
            c.execute(new AlterTableOperator(table("t"), List.of(new AddColumn(column(CODE, define(MsSqlTypes.nvarchar(5), "x")
                    .withNullable(false))), new AddColumn(column(NAME, define(MsSqlTypes.nvarchar(5), null))))));
            // "abcde" exactly fills NVARCHAR(5).
            insert(c, "t", List.of(N, CODE, NAME), 2, "abcde", "y");
            AlterTableOperator alter = new AlterTableOperator(table("t"), List.of(
                    new AlterColumn(column(CODE, define(MsSqlTypes.nvarchar(20), "x").withNullable(false))),
                    new DropColumn(NAME)));
            // Each action becomes its own ALTER TABLE statement. ALTER COLUMN writes only type and
            // nullability, not the default "x".
            assertEquals(List.of("ALTER TABLE t ALTER COLUMN code NVARCHAR(20) NOT NULL", "ALTER TABLE t DROP COLUMN name"),
                    sql(alter));
            c.execute(alter);
            // This 16-character value fits only after code has been widened to NVARCHAR(20).
            insert(c, "t", List.of(N, CODE), 3, "longer than five");
            assertEquals("1,x;2,abcde;3,longer than five;", rows(c, select("t", "n", "code"), N, CODE));
            // After DROP COLUMN, reading name fails. The message shows the alias and column in
            // upper case.
            assertTrue(assertThrows(SqlExecutionException.class, () -> rows(c, select("t", "name"), NAME))
                    .getMessage().startsWith("Column \"T1.NAME\" not found"));
        }
    }

    @Test
    void alterColumnAndComputedColumnText() {
        // The definition combines identity, NOT NULL, primary key and default 7.
        ColumnDefinition full = define(MsSqlTypes.integer(), 7).withNullable(false).withIdentity(true).withPrimaryKey(true);
        // The same definition renders differently: ADD writes every attribute, while ALTER COLUMN
        // keeps only type and NOT NULL, leaving out IDENTITY, DEFAULT and PRIMARY KEY.
        assertEquals(List.of("ALTER TABLE t ADD c INT IDENTITY NOT NULL DEFAULT 7 PRIMARY KEY",
                "ALTER TABLE t ALTER COLUMN c INT NOT NULL"), sql(new AlterTableOperator(table("t"),
                List.of(new AddColumn(column(id("c"), full)), new AlterColumn(column(id("c"), full))))));
        // The last constructor argument is the computed expression. With it the column renders as
        // c AS (a + b), with no type.
        ColumnDefinition computed = new ColumnDefinition(MsSqlTypes.integer(), null, true, false, false, null, rawSql("a + b"));
        assertEquals(List.of("CREATE TABLE t (c AS (a + b))"), sql(createTable(id("t"), List.of(column(id("c"), computed)), List.of())));
    }

    @Test
    void createClusteredIndexText() {
        // With both flags set the index is UNIQUE CLUSTERED. With both clear it is a plain CREATE
        // INDEX.
        assertEquals(List.of("CREATE UNIQUE CLUSTERED INDEX ix ON t (a, b)"),
                sql(createIndex(id("ix"), id("t"), true, true, List.of(id("a"), id("b")))));
        assertEquals(List.of("CREATE INDEX ix ON t (a)"), sql(createIndex(id("ix"), id("t"), false, false, List.of(id("a")))));
    }

    @Test
    void createViewAndReadIt() {
        try (ISqlConnection c = dataSource().getConnection()) {
            // Rows are inserted as 2 then 1, so the ascending result below comes from ORDER BY,
            // not from insert order.
            createNumbers(c, "t", 2, 1);
            CreateViewOperator view = new CreateViewOperator(id("v"), select("t", "n"));
            assertEquals(List.of("CREATE VIEW v AS SELECT T1.n AS n FROM t AS T1"), sql(view));
            c.execute(view);
            TableReference ref = new TableReference(table("v"));
            // The view is read through a TableReference like any table. Ordering by n with no
            // direction gives "1;2;".
            assertEquals("1;2;", rows(c, SqlOperators.select(List.of(assign(N, column(ref, "n"))), ref,
                    orderBy(column(ref, "n"))), N));
        }
    }

    @Test
    void unionAllWithOrderByOffsetAndFetch() {
        try (ISqlConnection c = dataSource().getConnection()) {
            createNumbers(c, "a", 1, 3, 5);
            createNumbers(c, "b", 3, 4);
            // UNION ALL keeps the duplicate 3. Ordering all five values descending gives
            // 5,4,3,3,1. OFFSET 1 skips 5 and FETCH 3 keeps "4;3;3;".
            CombinationQuery union = new CombinationQuery(QueryCombinationType.UNION, true,
                    List.of(select("a", "n"), select("b", "n")), List.of(new OrderItem(rawSql("n"), SortOrder.DESC)), 1, 3);
            // ORDER BY, OFFSET and FETCH are written once, after the last branch, and apply to the
            // combined result.
            assertEquals(List.of("SELECT T1.n AS n FROM a AS T1 UNION ALL SELECT T2.n AS n FROM b AS T2"
                    + " ORDER BY n DESC OFFSET 1 ROWS FETCH NEXT 3 ROWS ONLY"), sql(union));
            assertEquals("4;3;3;", rows(c, union, N));
        }
    }

    @Test
    void refusals() {
        List<Column> cols = List.of(column(N, define(MsSqlTypes.integer(), null)));
        SelectOperator s = select("t", "n");
        // A copy of s that carries its own ORDER BY, used below as a union branch.
        SelectOperator ordered = SqlOperators.select(s.getSelectList(), s.getTableSource(), orderBy(rawSql("n")));
        ColumnDefinition computed = new ColumnDefinition(MsSqlTypes.integer(), null, true, false, false, null, rawSql("1"));
        // Local subclasses the evaluator does not know, used to reach its fallback refusals. The
        // messages include their simple class names Check and Rename.
        class Check extends TableConstraint {
            Check() {
                super(id("ck"), List.of(N));
            }
        }
        class Rename extends AlterTableAction {
        }
        // The boolean constructor argument asks for IF NOT EXISTS, which is refused for MS SQL
        // Server.
        assertEquals("IF NOT EXIST modifier is not supported for MS SQL Server",
                refused(() -> sql(new CreateTableOperator(table("t"), cols, List.of(), true))));
        assertEquals("Table constraint Check ck [n] is not supported", refused(() -> sql(createTable(id("t"), cols,
                List.of(new Check())))));
        // A TableDescription with true as its last argument is temporary, and altering such a
        // table is refused.
        assertEquals("Alter table for temporary tables is not supported", refused(() -> sql(new AlterTableOperator(
                new TableDescription(null, id("t"), true), List.of(new DropColumn(N))))));
        assertEquals("Alter table actions (Rename) is not supported", refused(() -> sql(new AlterTableOperator(table("t"),
                List.of(new Rename())))));
        assertEquals("Computed column must be nullable", refused(() -> sql(createTable(id("t"),
                List.of(column(N, computed.withNullable(false))), List.of()))));
        // A computed column that also has default 1 is refused; only the exception type is checked
        // here.
        refused(() -> sql(createTable(id("t"), List.of(column(N, new ColumnDefinition(MsSqlTypes.integer(), 1, true,
                false, false, null, rawSql("1")))), List.of())));
        // These refused unions set an offset or a fetch count with an empty order list, or use a
        // branch that has its own ORDER BY.
        refused(() -> sql(new CombinationQuery(QueryCombinationType.UNION, false, List.of(s, s), List.of(), 1, null)));
        refused(() -> sql(new CombinationQuery(QueryCombinationType.UNION, false, List.of(s, s), List.of(), null, 1)));
        refused(() -> sql(new CombinationQuery(QueryCombinationType.UNION, false, List.of(s, ordered), List.of(), null, null)));
        // INTERSECT with the ALL flag is refused, while UNION ALL above is accepted.
        assertEquals("ALL modifier is not supported for INTERSECT for MS SQL Server", refused(() -> sql(
                new CombinationQuery(QueryCombinationType.INTERSECT, true, List.of(s, s), List.of(), null, null))));
    }

    /**
     * Returns the message so callers can compare it or ignore it.
     */
    private static String refused(Executable e) {
        return assertThrows(UnsupportedEvaluableException.class, e).getMessage();
    }
}
