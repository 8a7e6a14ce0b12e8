// Stand-in for the framework's SQL model: TRUNCATE TABLE.
package com._1c.dmf.sql.operators;

public class TruncateTableOperator extends SqlOperator {
    private final TableDescription table;

    public TruncateTableOperator(TableDescription table) {
        this.table = table;
    }

    public TableDescription getTable() {
        return table;
    }
}
