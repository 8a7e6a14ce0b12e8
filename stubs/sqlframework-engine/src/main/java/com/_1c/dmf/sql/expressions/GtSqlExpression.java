// Stand-in for the framework's SQL model: an expression of two operands.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

public class GtSqlExpression extends BinarySqlExpression {
    public GtSqlExpression(SqlExpression first, SqlExpression second) {
        super(first, second);
    }
}
