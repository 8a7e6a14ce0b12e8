// Stand-in for the framework's SQL model: a part of a date-time.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import org.threeten.bp.temporal.ChronoField;

public class DateTimePartSqlExpression extends SqlExpression {
    private final ChronoField part;
    private final SqlExpression expression;

    public DateTimePartSqlExpression(ChronoField part, SqlExpression expression) {
        this.part = part;
        this.expression = expression;
    }

    public ChronoField getPart() {
        return part;
    }

    public SqlExpression getExpression() {
        return expression;
    }
}
