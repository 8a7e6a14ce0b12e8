// Stand-in for the framework's SQL model: COUNT of an operand, or of rows when the operand is null.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

public class CountSqlExpression extends UnarySqlExpression {
    public CountSqlExpression(SqlExpression operand) {
        super(operand);
    }
}
