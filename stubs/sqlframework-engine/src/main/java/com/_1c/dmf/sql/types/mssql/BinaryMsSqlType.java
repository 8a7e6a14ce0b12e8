// Stand-in for the framework's SQL Server type BINARY(n).
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

public class BinaryMsSqlType extends SqlType {
    private final int length;

    public BinaryMsSqlType(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
