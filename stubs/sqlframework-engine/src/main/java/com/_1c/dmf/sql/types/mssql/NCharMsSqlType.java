// Stand-in for the framework's SQL Server type NCHAR(n).
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

public class NCharMsSqlType extends SqlType {
    private final int length;

    public NCharMsSqlType(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
