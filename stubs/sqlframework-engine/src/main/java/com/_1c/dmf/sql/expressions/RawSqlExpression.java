// Stand-in for the framework's SQL model: SQL text written as it is.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

public class RawSqlExpression extends SqlExpression {
    private final String sql;

    public RawSqlExpression(String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }
}
