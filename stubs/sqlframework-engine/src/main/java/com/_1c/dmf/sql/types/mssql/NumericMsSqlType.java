// Stand-in for the framework's SQL Server type NUMERIC(p, s).
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

public class NumericMsSqlType extends SqlType {
    private final int precision;
    private final int scale;

    public NumericMsSqlType(int precision, int scale) {
        this.precision = precision;
        this.scale = scale;
    }

    public int getPrecision() {
        return precision;
    }

    public int getScale() {
        return scale;
    }
}
