// Stand-in for the framework: a column of a bulk insert: its name and type.
package com._1c.dmf.sqlframework;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlType;

public class BulkColumnDescription {
    private final SqlIdentifier name;
    private final SqlType type;

    public BulkColumnDescription(SqlIdentifier name, SqlType type) {
        this.name = name;
        this.type = type;
    }

    public SqlIdentifier getName() {
        return name;
    }

    public SqlType getType() {
        return type;
    }
}
