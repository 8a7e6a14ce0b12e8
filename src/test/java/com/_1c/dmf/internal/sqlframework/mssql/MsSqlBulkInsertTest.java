/*
 * Tests bulk insert through ISqlConnection on H2 databases. The helper inserts one row of one
 * integer column into table t, with the given unsafe flag. One test expects bulk copy to fail with
 * a fixed message on an H2-backed data source. The other expects an open transaction to make the
 * unsafe form fail with IllegalArgumentException, while the safe form gets past that and fails as
 * a connection error.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;
import com._1c.dmf.sqlframework.BulkColumnDescription;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.ISqlDataSource;
import com._1c.dmf.sqlframework.MsSqlVersion;
import com._1c.dmf.sqlframework.SqlConnectionException;
import com._1c.dmf.sqlframework.mssql.MsSqlDataSourceFactory;
import com._1c.dmf.sqlframework.mssql.TestDatabases;

import java.util.List;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.Test;

class MsSqlBulkInsertTest {
    private static void bulkInsert(ISqlDataSource dataSource, boolean unsafe) {
        // Each call opens and closes its own connection, so each assertion starts from a new
        // connection.
        try (ISqlConnection connection = dataSource.getConnection()) {
            connection.bulkInsert(TestDatabases.table("t"),
                    List.of(new BulkColumnDescription(SqlIdentifier.name("d"), MsSqlTypes.integer())),
                    List.<Object[]>of(new Object[] {1}).iterator(), unsafe);
        }
    }

    @Test
    void bulkCopyNeedsSqlServer() {
        SqlConnectionException e = assertThrows(SqlConnectionException.class,
                () -> bulkInsert(TestDatabases.dataSource(), false));
        assertEquals("An error occurred while initializing bulk copy operation", e.getMessage());
    }

    @Test
    void unsafeBulkInsertRefusedInTransaction() {
        // JdbcDataSource is final in H2 2.2: the URL turns auto-commit off, which starts a transaction
        JdbcDataSource h2 = TestDatabases.h2();
        h2.setURL(h2.getURL() + ";AUTOCOMMIT=OFF");
        // The modified H2 source is wrapped by the factory with version "16.0", so the URL setting
        // is in force on every connection it hands out.
        ISqlDataSource dataSource = MsSqlDataSourceFactory.create(h2, new MsSqlVersion("16.0"));
        // The unsafe form is refused by an argument check; the safe form passes it and then fails
        // like bulk copy in the first test.
        assertThrows(IllegalArgumentException.class, () -> bulkInsert(dataSource, true));
        assertThrows(SqlConnectionException.class, () -> bulkInsert(dataSource, false));
    }
}
