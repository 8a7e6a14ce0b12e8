// Stand-in for the framework's engine: an expression IN (query).
package com._1c.dmf.sqlframework.engine.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.expressions.InSubQuerySqlExpression;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

public class StandardSqlInSubQueryOperatorEvaluator extends TypedSqlExpressionEvaluator {
    public StandardSqlInSubQueryOperatorEvaluator() {
        super(InSubQuerySqlExpression.class);
    }

    @Override
    public EvaluatedSqlExpression evaluateSql(SqlExpression expression, ISqlEvaluationContext context) {
        InSubQuerySqlExpression e = (InSubQuerySqlExpression)expression;
        return EvaluatedSqlExpression.evaluateToBracketsNeeded(context.evaluate(e.getExpression()).getSqlWithBracketsIfNeeded() + " IN "
                + query(e.getQuery(), context));
    }
}
