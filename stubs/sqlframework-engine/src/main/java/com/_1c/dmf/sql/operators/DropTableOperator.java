// Stand-in for the framework's SQL model: DROP TABLE.
package com._1c.dmf.sql.operators;

public class DropTableOperator extends SqlOperator {
    private final TableDescription table;
    private final boolean dropIfExist;

    public DropTableOperator(TableDescription table, boolean dropIfExist) {
        this.table = table;
        this.dropIfExist = dropIfExist;
    }

    public TableDescription getTable() {
        return table;
    }

    public boolean isDropIfExist() {
        return dropIfExist;
    }
}
