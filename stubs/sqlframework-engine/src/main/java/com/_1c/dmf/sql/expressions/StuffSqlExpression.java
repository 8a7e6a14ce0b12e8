// Stand-in for the framework's SQL model: a part of a string replaced by another string.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

public class StuffSqlExpression extends SqlExpression {
    private final SqlExpression string;
    private final int start;
    private final int length;
    private final SqlExpression toReplace;

    public StuffSqlExpression(SqlExpression string, int start, int length, SqlExpression toReplace) {
        this.string = string;
        this.start = start;
        this.length = length;
        this.toReplace = toReplace;
    }

    public SqlExpression getString() {
        return string;
    }

    public int getStart() {
        return start;
    }

    public int getLength() {
        return length;
    }

    public SqlExpression getToReplace() {
        return toReplace;
    }
}
