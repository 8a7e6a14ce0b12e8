// Stand-in for the framework's SQL model: a date-time at a time zone.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

public class AtTimeZoneSqlExpression extends SqlExpression {
    private final SqlExpression dateTime;
    private final SqlExpression timeZone;

    public AtTimeZoneSqlExpression(SqlExpression dateTime, SqlExpression timeZone) {
        this.dateTime = dateTime;
        this.timeZone = timeZone;
    }

    public SqlExpression getDateTime() {
        return dateTime;
    }

    public SqlExpression getTimeZone() {
        return timeZone;
    }
}
