// Stand-in for the framework's engine: NOT EXISTS (query).
package com._1c.dmf.sqlframework.engine.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.expressions.NotExistsSqlExpression;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

public class StandardSqlNotExistsOperatorEvaluator extends TypedSqlExpressionEvaluator {
    public StandardSqlNotExistsOperatorEvaluator() {
        super(NotExistsSqlExpression.class);
    }

    @Override
    public EvaluatedSqlExpression evaluateSql(SqlExpression expression, ISqlEvaluationContext context) {
        NotExistsSqlExpression e = (NotExistsSqlExpression)expression;
        return EvaluatedSqlExpression.evaluateToBracketsNeeded("NOT EXISTS " + query(e.getQuery(), context));
    }
}
