// Stand-in for the framework's engine: COUNT of an operand, or COUNT(*).
package com._1c.dmf.sqlframework.engine.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.expressions.CountSqlExpression;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

public class StandardSqlCountFunctionEvaluator extends TypedSqlExpressionEvaluator {
    public StandardSqlCountFunctionEvaluator() {
        super(CountSqlExpression.class);
    }

    @Override
    public EvaluatedSqlExpression evaluateSql(SqlExpression expression, ISqlEvaluationContext context) {
        CountSqlExpression e = (CountSqlExpression)expression;
        return EvaluatedSqlExpression.evaluateTo("COUNT(" + (e.getOperand() == null ? "*" : context.evaluate(e.getOperand())) + ")");
    }
}
