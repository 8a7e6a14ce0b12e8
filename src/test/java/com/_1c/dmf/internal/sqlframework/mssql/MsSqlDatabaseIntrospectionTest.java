/*
 * Checks the SQL Server introspection against a catalog kept in H2. CATALOG creates sys tables
 * with rows, and its CREATE ALIAS statements make H2 call this class's public static methods
 * wherever the introspection SQL uses catalog functions. Each test builds its database through
 * introspection, optionally with extra rows. It then reads tables, indexes, views and table
 * existence through IDatabaseIntrospection.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.Column;
import com._1c.dmf.sql.operators.ColumnDefinition;
import com._1c.dmf.sql.operators.CreateTableOperator;
import com._1c.dmf.sql.types.mssql.IntegerMsSqlType;
import com._1c.dmf.sql.types.mssql.NCharMsSqlType;
import com._1c.dmf.sql.types.mssql.NVarcharMsSqlType;
import com._1c.dmf.sqlframework.IDatabaseIntrospection;
import com._1c.dmf.sqlframework.MsSqlVersion;
import com._1c.dmf.sqlframework.SqlFrameworkException;
import com._1c.dmf.sqlframework.mssql.MsSqlDataSourceFactory;
import com._1c.dmf.sqlframework.mssql.TestDatabases;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.Test;

/** SQL Server's catalog, given to H2 as the test's own data; the catalog functions are the aliases below. */
public class MsSqlDatabaseIntrospectionTest {
    /**
     * In these rows, items has id as an identity, not-null int; name is a nullable nvarchar with a
     * collation and default object 102; qty has default object 101; code is an nchar. items'
     * primary key PK__items is system-named (constraint 201 has is_system_named 1), uq_code is a
     * named unique constraint over code then name, and ix_name_qty is a plain clustered index.
     * orders has the two-column pk_orders, and ix_item has key column item_id plus order_id as an
     * included column (key_ordinal 0, is_included_column 1). v_items appears in sysobjects with
     * xtype 'V' and in sys.views.
     */
    private static final String CATALOG = "CREATE SCHEMA sys;"
            + "CREATE TABLE sys.tables(object_id INT, name VARCHAR(128));"
            + "CREATE TABLE sys.columns(object_id INT, column_id INT, name VARCHAR(128), user_type_id INT,"
            + " max_length INT, precision INT, scale INT, collation_name VARCHAR(128), is_nullable BIT,"
            + " is_identity BIT, default_object_id INT);"
            + "CREATE TABLE sys.indexes(object_id INT, index_id INT, name VARCHAR(128), type_desc VARCHAR(60),"
            + " is_unique BIT, is_primary_key BIT);"
            + "CREATE TABLE sys.index_columns(object_id INT, index_id INT, column_id INT, key_ordinal INT,"
            + " is_included_column BIT);"
            + "CREATE TABLE sys.key_constraints(object_id INT, parent_object_id INT, unique_index_id INT,"
            + " is_system_named BIT);"
            + "CREATE TABLE sys.views(name VARCHAR(128));"
            + "CREATE TABLE sys.databases(name VARCHAR(128), collation_name VARCHAR(128));"
            + "CREATE TABLE sys.sysobjects(id INT, name VARCHAR(128), xtype CHAR(2));"
            + "INSERT INTO sys.tables VALUES (1, 'items'), (2, 'orders');"
            + "INSERT INTO sys.sysobjects VALUES (1, 'items', 'U'), (2, 'orders', 'U'), (3, 'v_items', 'V'),"
            + " (101, 'df_qty', 'D'), (102, 'df_name', 'D');"
            + "INSERT INTO sys.columns VALUES (1, 1, 'id', 56, 4, 10, 0, NULL, 0, 1, 0),"
            + " (1, 2, 'name', 231, 40, 0, 0, 'Latin1_General_CI_AS', 1, 0, 102),"
            + " (1, 3, 'qty', 56, 4, 10, 0, NULL, 0, 0, 101),"
            + " (1, 4, 'code', 239, 8, 0, 0, 'cyrillic_general_ci_as', 0, 0, 0),"
            + " (2, 1, 'order_id', 56, 4, 10, 0, NULL, 0, 0, 0), (2, 2, 'item_id', 56, 4, 10, 0, NULL, 0, 0, 0);"
            + "INSERT INTO sys.indexes VALUES (1, 1, 'PK__items', 'NONCLUSTERED', 1, 1),"
            + " (1, 2, 'uq_code', 'NONCLUSTERED', 1, 0), (1, 3, 'ix_name_qty', 'CLUSTERED', 0, 0),"
            + " (2, 1, 'pk_orders', 'CLUSTERED', 1, 1), (2, 2, 'ix_item', 'NONCLUSTERED', 1, 0);"
            + "INSERT INTO sys.key_constraints VALUES (201, 1, 1, 1), (202, 1, 2, 0), (203, 2, 1, 0);"
            + "INSERT INTO sys.index_columns VALUES (1, 1, 1, 1, 0), (1, 2, 4, 1, 0), (1, 2, 2, 2, 0), (1, 3, 2, 1, 0),"
            + " (1, 3, 3, 2, 0), (2, 1, 1, 1, 0), (2, 1, 2, 2, 0), (2, 2, 2, 1, 0), (2, 2, 1, 0, 1);"
            + "INSERT INTO sys.views VALUES ('v_items');"
            + "INSERT INTO sys.databases VALUES ('main', 'Cyrillic_General_CI_AS'), ('other', 'Latin1_General_CI_AS');"
            + alias("TYPE_NAME", "typeName") + alias("COLUMNPROPERTY", "columnProperty")
            + alias("OBJECT_NAME", "objectName") + alias("OBJECT_DEFINITION", "objectDefinition")
            + alias("OBJECT_ID", "objectId") + alias("DB_NAME", "dbName");

    /**
     * Produces a statement such as "CREATE ALIAS DB_NAME FOR '<this class>.dbName';", so H2 runs
     * that static method whenever the SQL calls the function name.
     */
    private static String alias(String function, String method) {
        return "CREATE ALIAS " + function + " FOR '" + MsSqlDatabaseIntrospectionTest.class.getName() + "." + method
                + "';";
    }

    /**
     * Only the three type ids used in sys.columns are mapped; any other id gives null.
     */
    public static String typeName(int userTypeId) {
        return Map.of(56, "int", 231, "nvarchar", 239, "nchar").get(userTypeId);
    }

    /**
     * The property argument is ignored. For the two N-types the method returns max_length / 2, and
     * null otherwise: name with max_length 40 gives 20, and code with 8 gives 4, the lengths the
     * test expects. H2 fills the Connection parameter with the calling connection.
     */
    public static Integer columnProperty(Connection c, int objectId, String column, String property)
            throws SQLException {
        return (Integer)lookup(c, "SELECT CASE WHEN user_type_id IN (231, 239) THEN max_length / 2 END"
                + " FROM sys.columns WHERE object_id = ? AND name = ?", objectId, column);
    }

    public static String objectName(Connection c, int id) throws SQLException {
        // Returns null for an id with no sysobjects row, through lookup.
        return (String)lookup(c, "SELECT name FROM sys.sysobjects WHERE id = ?", id);
    }

    public static Integer objectId(Connection c, String name) throws SQLException {
        return (Integer)lookup(c, "SELECT id FROM sys.sysobjects WHERE name = ?", name);
    }

    /**
     * Default texts by default_object_id: 101 gives "((42))" and 102 gives "(N'n/a')", which the
     * introspection must unwrap to 42 and "n/a". Any other id, such as 0 on columns without a
     * default, maps to null.
     */
    public static String objectDefinition(int id) {
        return Map.of(101, "((42))", 102, "(N'n/a')").get(id);
    }

    /**
     * The current database is 'main', whose sys.databases collation is Cyrillic_General_CI_AS. The
     * test expects code's collation, which equals it except for letter case, to come back as null,
     * while name's Latin1 collation is kept.
     */
    public static String dbName() {
        return "main";
    }

    /**
     * Binds the arguments as positional parameters and returns the first column of the first row,
     * or null when no row matches. Closing the statement also closes its result set.
     */
    private static Object lookup(Connection c, String sql, Object... args) throws SQLException {
        try (PreparedStatement statement = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                statement.setObject(i + 1, args[i]);
            }
            ResultSet rows = statement.executeQuery();
            return rows.next() ? rows.getObject(1) : null;
        }
    }

    private static IDatabaseIntrospection introspection(String moreRows) throws SQLException {
        JdbcDataSource h2 = TestDatabases.h2();
        try (Connection c = h2.getConnection()) {
            // The catalog and the extra rows run as one multi-statement execute before the
            // introspection is created, so moreRows sees all catalog tables.
            c.createStatement().execute(CATALOG + moreRows);
        }
        return MsSqlDataSourceFactory.create(h2, new MsSqlVersion("16.0")).getIntrospection();
    }

    @Test
    void introspectsCatalog() throws SQLException {
        IDatabaseIntrospection introspection = introspection("");
        Map<String, CreateTableOperator> tables = introspection.getTables().stream()
                .collect(Collectors.toMap(t -> t.getTable().getTableName().getName(), t -> t));
        List<Column> items = tables.get("items").getColumns();
        assertEquals("[id, name, qty, code]", items.stream().map(Column::getName).collect(Collectors.toList())
                .toString());
        ColumnDefinition id = items.get(0).getDefinition();
        ColumnDefinition name = items.get(1).getDefinition();
        ColumnDefinition qty = items.get(2).getDefinition();
        ColumnDefinition code = items.get(3).getDefinition();
        // id's primary key comes from the system-named PK__items and is reported as a column flag,
        // not as a table constraint. The named uq_code, by contrast, is listed in the constraints.
        assertTrue(id.getType() instanceof IntegerMsSqlType && id.isIdentity() && id.isPrimaryKey());
        assertFalse(id.isNullable() || name.isPrimaryKey() || qty.isIdentity());
        assertTrue(name.isNullable());
        assertEquals(20, ((NVarcharMsSqlType)name.getType()).getLength());
        assertEquals("Latin1_General_CI_AS", name.getCollation());
        assertEquals("n/a", name.getDefaultValue());
        assertEquals(42, qty.getDefaultValue());
        assertEquals(4, ((NCharMsSqlType)code.getType()).getLength());
        assertNull(code.getCollation());
        assertNull(code.getDefaultValue());
        // uq_code lists its columns in key_ordinal order, code before name, not in column_id
        // order.
        assertEquals("[UniqueConstraint uq_code [code, name]]", tables.get("items").getConstraints().toString());
        // orders' primary key is named and spans two columns, so it stays a table constraint and
        // order_id is not flagged.
        assertFalse(tables.get("orders").getColumns().get(0).getDefinition().isPrimaryKey());
        assertEquals("[PrimaryKeyConstraint pk_orders [order_id, item_id]]",
                tables.get("orders").getConstraints().toString());

        // Only ix_name_qty and ix_item are expected, because indexes behind key constraints
        // (PK__items, uq_code, pk_orders) are not listed and the included column order_id is not
        // among ix_item's columns. Sorting the strings makes the check independent of the order
        // getIndexes returns.
        assertEquals("[items.ix_name_qty clustered [name, qty], orders.ix_item unique [item_id]]",
                introspection.getIndexes().stream().map(i -> i.getTable().getTableName() + "." + i.getIndexName()
                        + (i.isUnique() ? " unique " : " ") + (i.isClustered() ? "clustered " : "") + i.getColumns())
                        .sorted().collect(Collectors.toList()).toString());
        assertTrue(introspection.tableExists(SqlIdentifier.name("items")));
        // v_items is in sysobjects but not in sys.tables, and it is expected not to count as a
        // table.
        assertFalse(introspection.tableExists(SqlIdentifier.name("v_items")));
        assertFalse(introspection.tableExists(SqlIdentifier.name("missing")));
        assertEquals(Set.of("v_items"), introspection.getViewNames());
    }

    @Test
    void inconsistentIndexRowsRefused() throws SQLException {
        // Adds a second, non-unique index also named ix_item on orders (index_id 3, over
        // order_id). The test expects getIndexes to fail with a message naming both the index and
        // the table.
        IDatabaseIntrospection introspection = introspection("INSERT INTO sys.indexes VALUES"
                + " (2, 3, 'ix_item', 'NONCLUSTERED', 0, 0); INSERT INTO sys.index_columns VALUES (2, 3, 1, 1, 0);");
        SqlFrameworkException e = assertThrows(SqlFrameworkException.class, introspection::getIndexes);
        assertEquals("Inconsistent data in database introspection for index \"ix_item\" in table \"orders\"",
                e.getMessage());
    }
}
