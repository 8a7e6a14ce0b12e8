/*
 * Renders a value guarded by a condition by rebuilding it as an IF expression that the context
 * evaluates. The value is returned when the condition holds; otherwise the expression is built to
 * fail at run time with the message.
 */
package com._1c.dmf.internal.sqlframework.mssql.expressions;

import com._1c.dmf.sql.expressions.GuardedValueSqlExpression;
import com._1c.dmf.sql.expressions.SqlExpressions;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlExpressionEvaluator;

public class GuardedValueSqlExpressionEvaluator implements ISqlExpressionEvaluator<GuardedValueSqlExpression> {

	public Class<GuardedValueSqlExpression> evaluableType() {
		return GuardedValueSqlExpression.class;
	}

	// When the condition fails, the message is cast to an integer, which raises a conversion error in SQL Server
	@Override
	public EvaluatedSqlExpression evaluateSql(GuardedValueSqlExpression guard, ISqlEvaluationContext context) {
		// The outer casts, to nvarchar(max) and then to the value's type, only give the ELSE
		// branch a type matching THEN. At run time the integer cast fails first, so the conversion
		// error reports the message string.
		return context.evaluate(SqlExpressions.if_(guard.getCondition(), SqlExpressions.then(guard.getValue()),
				SqlExpressions.else_(SqlExpressions.cast(SqlExpressions.cast(SqlExpressions.cast(guard.getMessage(),
						MsSqlTypes.integer()), MsSqlTypes.nvarcharMax()), guard.getValueType()))));
	}

}
