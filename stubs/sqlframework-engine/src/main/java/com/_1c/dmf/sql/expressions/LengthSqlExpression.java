// Stand-in for the framework's SQL model: an expression of one operand.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

public class LengthSqlExpression extends UnarySqlExpression {
    public LengthSqlExpression(SqlExpression operand) {
        super(operand);
    }
}
