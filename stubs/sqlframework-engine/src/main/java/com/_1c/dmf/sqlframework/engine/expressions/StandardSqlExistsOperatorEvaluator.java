// Stand-in for the framework's engine: EXISTS (query).
package com._1c.dmf.sqlframework.engine.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.expressions.ExistsSqlExpression;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

public class StandardSqlExistsOperatorEvaluator extends TypedSqlExpressionEvaluator {
    public StandardSqlExistsOperatorEvaluator() {
        super(ExistsSqlExpression.class);
    }

    @Override
    public EvaluatedSqlExpression evaluateSql(SqlExpression expression, ISqlEvaluationContext context) {
        ExistsSqlExpression e = (ExistsSqlExpression)expression;
        return EvaluatedSqlExpression.evaluateTo("EXISTS " + query(e.getQuery(), context));
    }
}
