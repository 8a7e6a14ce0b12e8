// Stand-in for the framework's SQL model: an expression of one operand.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

public class ChecksumSqlExpression extends UnarySqlExpression {
    public ChecksumSqlExpression(SqlExpression operand) {
        super(operand);
    }
}
