// Stand-in for the framework's SQL model: an expression of one operand.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

public class AbsSqlExpression extends UnarySqlExpression {
    public AbsSqlExpression(SqlExpression operand) {
        super(operand);
    }
}
