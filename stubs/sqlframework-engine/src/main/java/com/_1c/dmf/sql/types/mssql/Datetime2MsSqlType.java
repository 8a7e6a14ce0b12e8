// Stand-in for the framework's SQL Server type DATETIME2(n).
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

public class Datetime2MsSqlType extends SqlType {
    private final int fractionalSecondsPrecision;

    public Datetime2MsSqlType(int fractionalSecondsPrecision) {
        this.fractionalSecondsPrecision = fractionalSecondsPrecision;
    }

    public int getFractionalSecondsPrecision() {
        return fractionalSecondsPrecision;
    }
}
