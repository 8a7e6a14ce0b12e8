// Stand-in for the framework's SQL model: a date-time constant.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import org.threeten.bp.LocalDateTime;

public class LocalDateTimeConstantSqlExpression extends SqlExpression {
    private final LocalDateTime value;

    public LocalDateTimeConstantSqlExpression(LocalDateTime value) {
        this.value = value;
    }

    public LocalDateTime getValue() {
        return value;
    }
}
