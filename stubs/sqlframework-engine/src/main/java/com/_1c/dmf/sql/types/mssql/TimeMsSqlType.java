// Stand-in for the framework's SQL Server type TIME(n).
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

public class TimeMsSqlType extends SqlType {
    private final int fractionalSecondsPrecision;

    public TimeMsSqlType(int fractionalSecondsPrecision) {
        this.fractionalSecondsPrecision = fractionalSecondsPrecision;
    }

    public int getFractionalSecondsPrecision() {
        return fractionalSecondsPrecision;
    }
}
