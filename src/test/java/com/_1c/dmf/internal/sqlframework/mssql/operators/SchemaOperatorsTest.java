/*
 * Checks drop, truncate and rename operators for MS SQL Server. The drops and truncate run through
 * the MS SQL data source against an H2 database prepared with raw JDBC, and the result is read
 * back from H2's INFORMATION_SCHEMA. Renames and the refused IF EXISTS forms are checked only as
 * generated text or exception messages. The sql helper joins every statement an operator yields
 * with "; ".
 */
package com._1c.dmf.internal.sqlframework.mssql.operators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.DbObjectType;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.*;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.MsSqlVersion;
import com._1c.dmf.sqlframework.mssql.MsSqlDataSourceFactory;
import com._1c.dmf.sqlframework.mssql.TestDatabases;

import java.sql.*;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.Test;

class SchemaOperatorsTest {
    private static final SqlIdentifier T = SqlIdentifier.name("t");
    private static final SqlIdentifier I = SqlIdentifier.name("i");

    @Test
    void dropsAndTruncateRun() throws SQLException {
        JdbcDataSource h2 = TestDatabases.h2();
        // Sets up table t with index i and one row, plus table u with view w selecting from it.
        jdbc(h2, "CREATE TABLE t (id INT); CREATE INDEX i ON t (id); INSERT INTO t VALUES (1);"
                + " CREATE TABLE u (id INT); CREATE VIEW w AS SELECT id FROM u");
        try (ISqlConnection connection = MsSqlDataSourceFactory.create(h2, new MsSqlVersion("16.0")).getConnection()) {
            connection.execute(new TruncateTableOperator(TestDatabases.table("t")));
            connection.execute(new DropIndexOperator(I, TestDatabases.table("t"), false));
            // View w is dropped before table u, the table it selects from.
            connection.execute(new DropViewOperator(SqlIdentifier.name("w"), false));
            connection.execute(new DropTableOperator(TestDatabases.table("u"), false));
        }
        // Truncate removed the single row but kept table t.
        assertEquals("0", jdbc(h2, "SELECT COUNT(*) FROM t"));
        // LISTAGG joins the names of all tables and views left in PUBLIC. Only T remains, so u and
        // w are gone; H2 stores unquoted names in upper case.
        assertEquals("T", jdbc(h2, "SELECT LISTAGG(TABLE_NAME) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'PUBLIC'"));
        // No index is left in PUBLIC after index i is dropped.
        assertEquals("0", jdbc(h2, "SELECT COUNT(*) FROM INFORMATION_SCHEMA.INDEXES WHERE TABLE_SCHEMA = 'PUBLIC'"));
    }

    @Test
    void renamesWithSpRename() {
        // A column rename qualifies the old name with its parent table as 't.a' and passes type
        // COLUMN. A table rename has a null parent and uses 'Object'.
        assertEquals("EXEC sp_rename N't.a', N'b', N'COLUMN'", sql(rename(DbObjectType.COLUMN, T, "a")));
        assertEquals("EXEC sp_rename N't', N'b', N'Object'", sql(rename(DbObjectType.TABLE, null, "t")));
    }

    @Test
    void refusesIfExistsAndOtherRenames() {
        String ifExists = "IF EXIST modifier is not supported for MS SQL Server";
        assertRefused(new DropTableOperator(TestDatabases.table("t"), true), ifExists);
        assertRefused(new DropViewOperator(T, true), ifExists);
        assertRefused(new DropIndexOperator(I, TestDatabases.table("t"), true), ifExists);
        // Only column and table renames render; a VIEW rename is refused.
        assertRefused(rename(DbObjectType.VIEW, null, "w"), "Rename of object with type VIEW is not supported");
    }

    /**
     * The new name is always "b".
     */
    private static RenameOperator rename(DbObjectType type, SqlIdentifier parent, String name) {
        return new RenameOperator(type, parent, SqlIdentifier.name(name), SqlIdentifier.name("b"));
    }

    private static String sql(SqlOperator operator) {
        return String.join("; ", TestDatabases.context(-1, false, "16.0").evaluate(operator));
    }

    private static void assertRefused(SqlOperator operator, String message) {
        assertEquals(message, assertThrows(UnsupportedEvaluableException.class, () -> sql(operator)).getMessage());
    }

    private static String jdbc(JdbcDataSource h2, String sql) throws SQLException {
        try (Connection c = h2.getConnection(); Statement s = c.createStatement()) {
            // Returns the first column of the first row, or null for statements without a result
            // or with no rows.
            return s.execute(sql) && s.getResultSet().next() ? s.getResultSet().getString(1) : null;
        }
    }
}
