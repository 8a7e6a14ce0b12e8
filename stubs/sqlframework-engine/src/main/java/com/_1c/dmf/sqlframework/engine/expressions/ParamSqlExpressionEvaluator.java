// Stand-in for the framework's engine: a parameter, written as the expression bound to its name.
package com._1c.dmf.sqlframework.engine.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.expressions.ParamSqlExpression;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

public class ParamSqlExpressionEvaluator extends TypedSqlExpressionEvaluator {
    public ParamSqlExpressionEvaluator() {
        super(ParamSqlExpression.class);
    }

    @Override
    public EvaluatedSqlExpression evaluateSql(SqlExpression expression, ISqlEvaluationContext context) {
        ParamSqlExpression e = (ParamSqlExpression)expression;
        return EvaluatedSqlExpression.evaluateTo(context.evaluate(context.getParameter(e.getName())).getSqlWithBracketsIfNeeded());
    }
}
