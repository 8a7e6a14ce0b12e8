/*
 * Renders a local date-time constant as a literal of the datetime type, using the context's
 * constant formatting.
 */
package com._1c.dmf.internal.sqlframework.mssql.expressions;

import com._1c.dmf.sql.expressions.LocalDateTimeConstantSqlExpression;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlExpressionEvaluator;

public class LocalDateTimeConstantSqlExpressionEvaluator
		implements ISqlExpressionEvaluator<LocalDateTimeConstantSqlExpression> {

	public Class<LocalDateTimeConstantSqlExpression> evaluableType() {
		return LocalDateTimeConstantSqlExpression.class;
	}

	@Override
	public EvaluatedSqlExpression evaluateSql(LocalDateTimeConstantSqlExpression constant,
			ISqlEvaluationContext context) {
		// This class applies no year offset, unlike the cast, convert and from-parts evaluators;
		// the value goes to the literal formatter as given.
		return EvaluatedSqlExpression
				.evaluateTo(context.evaluateConstantLiteral(constant.getValue(), MsSqlTypes.datetime()));
	}

}
