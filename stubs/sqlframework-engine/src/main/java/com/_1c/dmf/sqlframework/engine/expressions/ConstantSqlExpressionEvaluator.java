// Stand-in for the framework's engine: a constant, written by the evaluator of its type.
package com._1c.dmf.sqlframework.engine.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.expressions.ConstantSqlExpression;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

public class ConstantSqlExpressionEvaluator extends TypedSqlExpressionEvaluator {
    public ConstantSqlExpressionEvaluator() {
        super(ConstantSqlExpression.class);
    }

    @Override
    public EvaluatedSqlExpression evaluateSql(SqlExpression expression, ISqlEvaluationContext context) {
        ConstantSqlExpression e = (ConstantSqlExpression)expression;
        return EvaluatedSqlExpression.evaluateTo(context.evaluateConstantLiteral(e.getValue(), e.getType()));
    }
}
