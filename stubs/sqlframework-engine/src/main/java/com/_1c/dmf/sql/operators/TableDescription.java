// Stand-in for the framework's SQL model: a table by schema and name, temporary or not.
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com.e1c.annotations.Nullable;

public class TableDescription {
    private final SqlIdentifier schemaName;
    private final SqlIdentifier tableName;
    private final boolean temporary;

    public TableDescription(@Nullable SqlIdentifier schemaName, SqlIdentifier tableName, boolean temporary) {
        this.schemaName = schemaName;
        this.tableName = tableName;
        this.temporary = temporary;
    }

    public @Nullable SqlIdentifier getSchemaName() {
        return schemaName;
    }

    public SqlIdentifier getTableName() {
        return tableName;
    }

    public boolean isTemporary() {
        return temporary;
    }
}
