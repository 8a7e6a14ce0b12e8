// Stand-in for the framework: a connection that evaluates operators and runs them.
package com._1c.dmf.sqlframework;

import com._1c.dmf.common.DatabaseType;
import com._1c.dmf.sql.ISqlRowSet;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.SqlOperator;
import com._1c.dmf.sql.operators.TableDescription;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public interface ISqlConnection extends AutoCloseable {
    DatabaseType getDatabaseType();

    ISqlRowSet executeQuery(SqlOperator query);

    ISqlRowSet executeQuery(SqlOperator query, Map<SqlIdentifier, SqlExpression> parameters);

    void execute(SqlOperator operator);

    void bulkInsert(TableDescription table, List<BulkColumnDescription> columns, Iterator<Object[]> rows,
            boolean unsafe);

    @Override
    void close();
}
