// Stand-in for the framework's SQL model: the position of a substring in a string.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

public class IndexOfSqlExpression extends SqlExpression {
    private final SqlExpression subString;
    private final SqlExpression string;

    public IndexOfSqlExpression(SqlExpression subString, SqlExpression string) {
        this.subString = subString;
        this.string = string;
    }

    public SqlExpression getSubString() {
        return subString;
    }

    public SqlExpression getString() {
        return string;
    }
}
