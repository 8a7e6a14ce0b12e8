// Stand-in for the framework's SQL model: a column of a table reference.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.operators.TableReference;

public class ColumnSqlExpression extends SqlExpression {
    private final TableReference table;
    private final String columnName;

    public ColumnSqlExpression(TableReference table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    public TableReference getTable() {
        return table;
    }

    public String getColumnName() {
        return columnName;
    }
}
