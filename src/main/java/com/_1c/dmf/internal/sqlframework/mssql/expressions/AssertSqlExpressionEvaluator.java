/*
 * Turns an assert expression into a boolean SQL predicate by rebuilding it from other expressions
 * and passing them back to the context for evaluation.
 */
package com._1c.dmf.internal.sqlframework.mssql.expressions;

import com._1c.dmf.sql.expressions.AssertSqlExpression;
import com._1c.dmf.sql.expressions.SqlExpressions;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlExpressionEvaluator;

public class AssertSqlExpressionEvaluator implements ISqlExpressionEvaluator<AssertSqlExpression> {

    public Class<AssertSqlExpression> evaluableType() {
        return AssertSqlExpression.class;
    }

    @Override
    public EvaluatedSqlExpression evaluateSql(AssertSqlExpression expr, ISqlEvaluationContext context) {
        // Builds CAST(IF first THEN 1 ELSE second AS integer) = 1. When the first condition holds,
        // the value is 1 and the test is true; otherwise the second operand, cast to integer,
        // decides the outcome.
        return context.evaluate(SqlExpressions.eq(
                SqlExpressions.cast(SqlExpressions.if_(expr.getFirst(), SqlExpressions.then(SqlExpressions.constant(1)),
                        SqlExpressions.else_(expr.getSecond())), MsSqlTypes.integer()),
                SqlExpressions.constant(1)));
    }

}
