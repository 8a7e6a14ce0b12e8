// Stand-in for the framework's SQL Server type VARCHAR(n), -1 for MAX.
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

public class VarcharMsSqlType extends SqlType {
    private final int length;

    public VarcharMsSqlType(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
