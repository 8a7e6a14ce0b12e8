// Stand-in for the framework's SQL model: a constant of a type.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlType;
import com.e1c.annotations.Nullable;

public class ConstantSqlExpression extends SqlExpression {
    private final Object value;
    private final SqlType type;

    public ConstantSqlExpression(@Nullable Object value, SqlType type) {
        this.value = value;
        this.type = type;
    }

    public @Nullable Object getValue() {
        return value;
    }

    public SqlType getType() {
        return type;
    }
}
