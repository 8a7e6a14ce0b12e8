// Stand-in for the framework's SQL Server type NVARCHAR(n), -1 for MAX.
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

public class NVarcharMsSqlType extends SqlType {
    private final int length;

    public NVarcharMsSqlType(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
