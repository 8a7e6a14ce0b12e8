// Stand-in for the framework's engine: an expression IN a list of values.
package com._1c.dmf.sqlframework.engine.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.expressions.InSqlExpression;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

public class StandardSqlInOperatorEvaluator extends TypedSqlExpressionEvaluator {
    public StandardSqlInOperatorEvaluator() {
        super(InSqlExpression.class);
    }

    @Override
    public EvaluatedSqlExpression evaluateSql(SqlExpression expression, ISqlEvaluationContext context) {
        InSqlExpression e = (InSqlExpression)expression;
        return EvaluatedSqlExpression.evaluateToBracketsNeeded(context.evaluate(e.getExpression()).getSqlWithBracketsIfNeeded() + " IN "
                + call("", e.getValues(), context));
    }
}
