// Stand-in for the framework's SQL Server type CHAR(n).
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

public class CharMsSqlType extends SqlType {
    private final int length;

    public CharMsSqlType(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
