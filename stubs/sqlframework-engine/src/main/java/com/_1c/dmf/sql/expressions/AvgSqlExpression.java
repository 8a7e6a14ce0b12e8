// Stand-in for the framework's SQL model: an aggregate of one operand, over distinct values or all.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

public class AvgSqlExpression extends UnarySqlExpression {
    private final boolean distinct;

    public AvgSqlExpression(SqlExpression operand, boolean distinct) {
        super(operand);
        this.distinct = distinct;
    }

    public boolean isDistinct() {
        return distinct;
    }
}
