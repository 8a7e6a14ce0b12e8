// Stand-in for the framework's SQL model: a table used as a table source under an alias.
package com._1c.dmf.sql.operators;

public class TableReference extends TableSource {
    private final TableDescription tableDescription;
    private final Alias alias = new Alias();

    public TableReference(TableDescription tableDescription) {
        this.tableDescription = tableDescription;
    }

    public TableDescription getTableDescription() {
        return tableDescription;
    }

    public Alias getAlias() {
        return alias;
    }
}
