/*
 * Renders a date-time built from seven parts as DATETIMEFROMPARTS. The configured year offset is
 * added to the year argument, matching the shift the cast and convert evaluators apply to datetime
 * targets.
 */
package com._1c.dmf.internal.sqlframework.mssql.expressions;

import com._1c.dmf.sql.expressions.DateTimeFromPartsSqlExpression;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlExpressionEvaluator;

public class DateTimeFromPartsSqlExpressionEvaluator implements ISqlExpressionEvaluator<DateTimeFromPartsSqlExpression> {

	private final int yearOffset;

	public DateTimeFromPartsSqlExpressionEvaluator(int yearOffset) {
		this.yearOffset = yearOffset;
	}

	public Class<DateTimeFromPartsSqlExpression> evaluableType() {
		return DateTimeFromPartsSqlExpression.class;
	}

	@Override
	public EvaluatedSqlExpression evaluateSql(DateTimeFromPartsSqlExpression expression, ISqlEvaluationContext context) {
		String year = context.evaluate(expression.getYear()).getSql();

		// Example: offset 2000 and year expression y make the first argument 'y + ' followed by
		// the context's literal for 2000. The sum needs no brackets because it stands alone
		// between commas.
		if (yearOffset != 0) {
			year += " + " + context.evaluateConstantLiteral(yearOffset, MsSqlTypes.integer());
		}

		return EvaluatedSqlExpression.evaluateTo(String.format(
				"DATETIMEFROMPARTS(%s, %s, %s, %s, %s, %s, %s)", year,
				context.evaluate(expression.getMonth()),
				context.evaluate(expression.getDay()),
				context.evaluate(expression.getHours()),
				context.evaluate(expression.getMinutes()),
				context.evaluate(expression.getSeconds()),
				context.evaluate(expression.getMilliseconds())));
	}

}
