// Stand-in for the framework's SQL model: a value that fails the statement with a message when its condition does not hold.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlType;

public class GuardedValueSqlExpression extends SqlExpression {
    private final SqlExpression condition;
    private final SqlExpression value;
    private final SqlExpression message;
    private final SqlType valueType;

    public GuardedValueSqlExpression(SqlExpression condition, SqlExpression value, SqlExpression message, SqlType valueType) {
        this.condition = condition;
        this.value = value;
        this.message = message;
        this.valueType = valueType;
    }

    public SqlExpression getCondition() {
        return condition;
    }

    public SqlExpression getValue() {
        return value;
    }

    public SqlExpression getMessage() {
        return message;
    }

    public SqlType getValueType() {
        return valueType;
    }
}
