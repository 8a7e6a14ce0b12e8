// Stand-in for the framework's SQL model: CONVERT of an expression to a type with an optional style.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlType;
import com.e1c.annotations.Nullable;

public class ConvertSqlExpression extends SqlExpression {
    private final SqlType dataType;
    private final SqlExpression expression;
    private final boolean nullIfError;
    private final Integer style;

    public ConvertSqlExpression(SqlType dataType, SqlExpression expression, boolean nullIfError, @Nullable Integer style) {
        this.dataType = dataType;
        this.expression = expression;
        this.nullIfError = nullIfError;
        this.style = style;
    }

    public SqlType getDataType() {
        return dataType;
    }

    public SqlExpression getExpression() {
        return expression;
    }

    public boolean isNullIfError() {
        return nullIfError;
    }

    public @Nullable Integer getStyle() {
        return style;
    }
}
