// Stand-in for the framework's SQL model: CREATE INDEX.
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import java.util.List;

public class CreateIndexOperator extends SqlOperator {
    private final SqlIdentifier indexName;
    private final TableDescription table;
    private final boolean unique;
    private final boolean clustered;
    private final List<SqlIdentifier> columns;

    public CreateIndexOperator(SqlIdentifier indexName, TableDescription table, boolean unique, boolean clustered, List<SqlIdentifier> columns) {
        this.indexName = indexName;
        this.table = table;
        this.unique = unique;
        this.clustered = clustered;
        this.columns = columns;
    }

    public SqlIdentifier getIndexName() {
        return indexName;
    }

    public TableDescription getTable() {
        return table;
    }

    public boolean isUnique() {
        return unique;
    }

    public boolean isClustered() {
        return clustered;
    }

    public List<SqlIdentifier> getColumns() {
        return columns;
    }
}
