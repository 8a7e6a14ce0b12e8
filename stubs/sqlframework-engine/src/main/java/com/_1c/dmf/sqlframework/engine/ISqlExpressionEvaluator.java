// Stand-in for the framework's engine: writes the SQL of an expression.
package com._1c.dmf.sqlframework.engine;

import com._1c.dmf.sql.SqlExpression;

public interface ISqlExpressionEvaluator<T extends SqlExpression> extends ISqlEvaluator<T> {
    EvaluatedSqlExpression evaluateSql(T expression, ISqlEvaluationContext context);
}
