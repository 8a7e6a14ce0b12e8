/*
 * Runs the module end to end against an in-memory H2 database in MSSQLServer mode. It creates
 * table fruit with an integer id primary key and an nvarchar name, then inserts three rows with
 * one statement per row. It reads them back with a filtered, ordered select and prints each row.
 * All statements go through one ISqlConnection, and the result set closes before the connection
 * does.
 */
package com._1c.dmf.sqlframework.mssql.example;

import com._1c.dmf.sql.ISqlRowSet;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.expressions.GtSqlExpression;
import com._1c.dmf.sql.expressions.SqlExpressions;
import com._1c.dmf.sql.operators.InsertOperator;
import com._1c.dmf.sql.operators.OrderItem;
import com._1c.dmf.sql.operators.SelectOperator;
import com._1c.dmf.sql.operators.SortOrder;
import com._1c.dmf.sql.operators.SqlOperators;
import com._1c.dmf.sql.operators.TableDescription;
import com._1c.dmf.sql.operators.TableReference;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.ISqlDataSource;
import com._1c.dmf.sqlframework.mssql.MsSqlDataSourceFactory;

import java.util.List;

import org.h2.jdbcx.JdbcDataSource;

/**
 * Creates a table, inserts three rows and reads them back through the MS SQL Server dialect.
 * H2 in MSSQLServer mode stands in for SQL Server.
 */
public final class Example {
    private static final SqlIdentifier ID = SqlIdentifier.name("id");
    private static final SqlIdentifier NAME = SqlIdentifier.name("name");

    public static void main(String[] args) {
        JdbcDataSource h2 = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections instead of
        // dropping it when the last one closes.
        h2.setURL("jdbc:h2:mem:example;MODE=MSSQLServer;DB_CLOSE_DELAY=-1");
        ISqlDataSource dataSource = MsSqlDataSourceFactory.create(h2);

        TableDescription fruit = new TableDescription(null, SqlIdentifier.name("fruit"), false);
        try (ISqlConnection connection = dataSource.getConnection()) {
            // Defines two columns: id, a non-null integer primary key, and name, an nvarchar(50)
            // with no nullability or key set here.
            connection.execute(SqlOperators.createTable(fruit.getTableName(), List.of(
                    SqlOperators.column(ID, SqlOperators.define(MsSqlTypes.integer(), null).withNullable(false)
                            .withPrimaryKey(true)),
                    SqlOperators.column(NAME, SqlOperators.define(MsSqlTypes.nvarchar(50), null))), List.of()));
            String[] names = {"apple", "banana", "cherry"};
            // Each id is the array index plus one: apple 1, banana 2, cherry 3.
            for (int i = 0; i < names.length; i++) {
                // Values follow the order of the column list, ID then NAME.
                connection.execute(new InsertOperator(fruit, List.of(ID, NAME),
                        List.of(SqlExpressions.constant(i + 1), SqlExpressions.constant(names[i])), null));
            }

            // Both column expressions are built on this one reference, the same object given as
            // the select's source, so they point at the table being read.
            TableReference table = new TableReference(fruit);
            SqlExpression id = SqlExpressions.column(table, "id");
            // With ids 1 to 3, all above zero, the filter keeps every row, and ordering by id
            // descending yields 3 cherry, 2 banana, 1 apple.
            SelectOperator select = new SelectOperator(false, List.of(), 3, null,
                    SqlOperators.columns(SqlOperators.assign(ID, id),
                            SqlOperators.assign(NAME, SqlExpressions.column(table, "name"))),
                    null, table, new GtSqlExpression(id, SqlExpressions.constant(0)), List.of(), null,
                    List.of(new OrderItem(id, SortOrder.DESC)));
            try (ISqlRowSet rows = connection.executeQuery(select)) {
                while (rows.next()) {
                    // Values are read by the names assigned in the select list, ID and NAME, not
                    // by the source expressions.
                    System.out.println(rows.getInteger(ID) + " " + rows.getString(NAME));
                }
            }
        }
    }
}
