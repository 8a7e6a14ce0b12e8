// Stand-in for the framework's SQL Server type VARBINARY(n), -1 for MAX.
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

public class VarbinaryMsSqlType extends SqlType {
    private final int length;

    public VarbinaryMsSqlType(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
