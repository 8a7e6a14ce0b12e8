// Stand-in for the framework's engine: a query used as a value.
package com._1c.dmf.sqlframework.engine.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.expressions.SubQuerySqlExpression;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

public class SubQuerySqlExpressionEvaluator extends TypedSqlExpressionEvaluator {
    public SubQuerySqlExpressionEvaluator() {
        super(SubQuerySqlExpression.class);
    }

    @Override
    public EvaluatedSqlExpression evaluateSql(SqlExpression expression, ISqlEvaluationContext context) {
        SubQuerySqlExpression e = (SubQuerySqlExpression)expression;
        return EvaluatedSqlExpression.evaluateTo(query(e.getQuery(), context));
    }
}
