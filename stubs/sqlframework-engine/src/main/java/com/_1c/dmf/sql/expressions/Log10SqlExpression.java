// Stand-in for the framework's SQL model: an expression of one operand.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

public class Log10SqlExpression extends UnarySqlExpression {
    public Log10SqlExpression(SqlExpression operand) {
        super(operand);
    }
}
