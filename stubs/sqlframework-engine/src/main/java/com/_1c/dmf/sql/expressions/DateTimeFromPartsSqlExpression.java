// Stand-in for the framework's SQL model: a date-time made of its parts.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

public class DateTimeFromPartsSqlExpression extends SqlExpression {
    private final SqlExpression year;
    private final SqlExpression month;
    private final SqlExpression day;
    private final SqlExpression hours;
    private final SqlExpression minutes;
    private final SqlExpression seconds;
    private final SqlExpression milliseconds;

    public DateTimeFromPartsSqlExpression(SqlExpression year, SqlExpression month, SqlExpression day, SqlExpression hours, SqlExpression minutes, SqlExpression seconds, SqlExpression milliseconds) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.milliseconds = milliseconds;
    }

    public SqlExpression getYear() {
        return year;
    }

    public SqlExpression getMonth() {
        return month;
    }

    public SqlExpression getDay() {
        return day;
    }

    public SqlExpression getHours() {
        return hours;
    }

    public SqlExpression getMinutes() {
        return minutes;
    }

    public SqlExpression getSeconds() {
        return seconds;
    }

    public SqlExpression getMilliseconds() {
        return milliseconds;
    }
}
