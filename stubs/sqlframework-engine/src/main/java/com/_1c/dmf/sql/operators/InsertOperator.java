// Stand-in for the framework's SQL model: INSERT of values or of a query's rows.
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com.e1c.annotations.Nullable;
import java.util.List;

public class InsertOperator extends SqlOperator {
    private final TableDescription intoTable;
    private final List<SqlIdentifier> columns;
    private final List<SqlExpression> values;
    private final SqlOperator dmlTableSource;

    public InsertOperator(TableDescription intoTable, List<SqlIdentifier> columns, @Nullable List<SqlExpression> values, @Nullable SqlOperator dmlTableSource) {
        this.intoTable = intoTable;
        this.columns = columns;
        this.values = values;
        this.dmlTableSource = dmlTableSource;
    }

    public TableDescription getIntoTable() {
        return intoTable;
    }

    public List<SqlIdentifier> getColumns() {
        return columns;
    }

    public @Nullable List<SqlExpression> getValues() {
        return values;
    }

    public @Nullable SqlOperator getDmlTableSource() {
        return dmlTableSource;
    }
}
