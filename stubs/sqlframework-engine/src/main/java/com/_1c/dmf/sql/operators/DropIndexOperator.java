// Stand-in for the framework's SQL model: DROP INDEX.
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;

public class DropIndexOperator extends SqlOperator {
    private final SqlIdentifier indexName;
    private final TableDescription table;
    private final boolean dropIfExist;

    public DropIndexOperator(SqlIdentifier indexName, TableDescription table, boolean dropIfExist) {
        this.indexName = indexName;
        this.table = table;
        this.dropIfExist = dropIfExist;
    }

    public SqlIdentifier getIndexName() {
        return indexName;
    }

    public TableDescription getTable() {
        return table;
    }

    public boolean isDropIfExist() {
        return dropIfExist;
    }
}
