// Stand-in for the framework's engine: SQL text as it is.
package com._1c.dmf.sqlframework.engine.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.expressions.RawSqlExpression;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

public class RawSqlExpressionEvaluator extends TypedSqlExpressionEvaluator {
    public RawSqlExpressionEvaluator() {
        super(RawSqlExpression.class);
    }

    @Override
    public EvaluatedSqlExpression evaluateSql(SqlExpression expression, ISqlEvaluationContext context) {
        RawSqlExpression e = (RawSqlExpression)expression;
        return EvaluatedSqlExpression.evaluateTo(e.getSql());
    }
}
