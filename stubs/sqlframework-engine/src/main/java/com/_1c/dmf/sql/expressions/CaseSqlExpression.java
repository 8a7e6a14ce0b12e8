// Stand-in for the framework's SQL model: CASE WHEN condition THEN value ELSE value END.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

public class CaseSqlExpression extends SqlExpression {
    private final SqlExpression condition;
    private final SqlExpression thenValue;
    private final SqlExpression elseValue;

    public CaseSqlExpression(SqlExpression condition, SqlExpression thenValue, SqlExpression elseValue) {
        this.condition = condition;
        this.thenValue = thenValue;
        this.elseValue = elseValue;
    }

    public SqlExpression getCondition() {
        return condition;
    }

    public SqlExpression getThenValue() {
        return thenValue;
    }

    public SqlExpression getElseValue() {
        return elseValue;
    }
}
