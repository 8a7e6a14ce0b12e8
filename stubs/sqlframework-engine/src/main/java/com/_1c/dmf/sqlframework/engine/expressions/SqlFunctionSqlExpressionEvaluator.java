// Stand-in for the framework's engine: a call of a database function by name.
package com._1c.dmf.sqlframework.engine.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.expressions.SqlFunctionSqlExpression;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

public class SqlFunctionSqlExpressionEvaluator extends TypedSqlExpressionEvaluator {
    public SqlFunctionSqlExpressionEvaluator() {
        super(SqlFunctionSqlExpression.class);
    }

    @Override
    public EvaluatedSqlExpression evaluateSql(SqlExpression expression, ISqlEvaluationContext context) {
        SqlFunctionSqlExpression e = (SqlFunctionSqlExpression)expression;
        return EvaluatedSqlExpression.evaluateTo(call(e.getName(), e.getArguments(), context));
    }
}
