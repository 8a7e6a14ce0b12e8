// Stand-in for the framework's SQL model: a rename of a database object.
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.DbObjectType;
import com._1c.dmf.sql.SqlIdentifier;
import com.e1c.annotations.Nullable;

public class RenameOperator extends SqlOperator {
    private final DbObjectType objectType;
    private final SqlIdentifier parentName;
    private final SqlIdentifier oldName;
    private final SqlIdentifier newName;

    public RenameOperator(DbObjectType objectType, @Nullable SqlIdentifier parentName, SqlIdentifier oldName, SqlIdentifier newName) {
        this.objectType = objectType;
        this.parentName = parentName;
        this.oldName = oldName;
        this.newName = newName;
    }

    public DbObjectType getObjectType() {
        return objectType;
    }

    public @Nullable SqlIdentifier getParentName() {
        return parentName;
    }

    public SqlIdentifier getOldName() {
        return oldName;
    }

    public SqlIdentifier getNewName() {
        return newName;
    }
}
