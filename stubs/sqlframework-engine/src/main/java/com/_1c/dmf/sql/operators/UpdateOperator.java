// Stand-in for the framework's SQL model: UPDATE of a table reference from a table source.
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;
import com.e1c.annotations.Nullable;
import java.util.List;

public class UpdateOperator extends SqlOperator {
    private final TableReference updateTableReference;
    private final List<ColumnAssignment> columnAssignments;
    private final TableSource tableSource;
    private final SqlExpression where;

    public UpdateOperator(TableReference updateTableReference, List<ColumnAssignment> columnAssignments, @Nullable TableSource tableSource, @Nullable SqlExpression where) {
        this.updateTableReference = updateTableReference;
        this.columnAssignments = columnAssignments;
        this.tableSource = tableSource;
        this.where = where;
    }

    public TableReference getUpdateTableReference() {
        return updateTableReference;
    }

    public List<ColumnAssignment> getColumnAssignments() {
        return columnAssignments;
    }

    public @Nullable TableSource getTableSource() {
        return tableSource;
    }

    public @Nullable SqlExpression getWhere() {
        return where;
    }
}
