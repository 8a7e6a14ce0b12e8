// Stand-in for the framework's SQL model: an expression of one operand.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

public class IsNullSqlExpression extends UnarySqlExpression {
    public IsNullSqlExpression(SqlExpression operand) {
        super(operand);
    }
}
