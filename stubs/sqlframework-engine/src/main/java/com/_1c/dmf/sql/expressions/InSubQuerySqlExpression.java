// Stand-in for the framework's SQL model: an expression looked up among the rows of a query.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.operators.SqlOperator;

public class InSubQuerySqlExpression extends SubQuerySqlExpression {
    private final SqlExpression expression;

    public InSubQuerySqlExpression(SqlExpression expression, SqlOperator query) {
        super(query);
        this.expression = expression;
    }

    public SqlExpression getExpression() {
        return expression;
    }
}
