// Stand-in for the framework's SQL model: a date-time formatted as text with an optional style.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com.e1c.annotations.Nullable;

public class FormatDateTimeSqlExpression extends SqlExpression {
    private final SqlExpression dateTimeExpression;
    private final Integer style;

    public FormatDateTimeSqlExpression(SqlExpression dateTimeExpression, @Nullable Integer style) {
        this.dateTimeExpression = dateTimeExpression;
        this.style = style;
    }

    public SqlExpression getDateTimeExpression() {
        return dateTimeExpression;
    }

    public @Nullable Integer getStyle() {
        return style;
    }
}
