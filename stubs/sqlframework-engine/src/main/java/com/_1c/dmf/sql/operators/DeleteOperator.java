// Stand-in for the framework's SQL model: DELETE from a table reference.
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;
import com.e1c.annotations.Nullable;

public class DeleteOperator extends SqlOperator {
    private final TableReference deleteTableReference;
    private final TableSource tableSource;
    private final SqlExpression where;

    public DeleteOperator(TableReference deleteTableReference, @Nullable TableSource tableSource, @Nullable SqlExpression where) {
        this.deleteTableReference = deleteTableReference;
        this.tableSource = tableSource;
        this.where = where;
    }

    public TableReference getDeleteTableReference() {
        return deleteTableReference;
    }

    public @Nullable TableSource getTableSource() {
        return tableSource;
    }

    public @Nullable SqlExpression getWhere() {
        return where;
    }
}
