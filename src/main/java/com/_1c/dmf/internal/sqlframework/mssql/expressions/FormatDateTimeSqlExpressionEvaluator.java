/*
 * Renders date-time formatting as CONVERT(NVARCHAR, value[, style]). The configured year offset is
 * subtracted first, so the text shows the year without the shift.
 */
package com._1c.dmf.internal.sqlframework.mssql.expressions;

import com._1c.dmf.sql.expressions.FormatDateTimeSqlExpression;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlExpressionEvaluator;

public class FormatDateTimeSqlExpressionEvaluator implements ISqlExpressionEvaluator<FormatDateTimeSqlExpression> {

	private final int yearOffset;

	public FormatDateTimeSqlExpressionEvaluator(int yearOffset) {
		this.yearOffset = yearOffset;
	}

	public Class<FormatDateTimeSqlExpression> evaluableType() {
		return FormatDateTimeSqlExpression.class;
	}

	@Override
	public EvaluatedSqlExpression evaluateSql(FormatDateTimeSqlExpression format, ISqlEvaluationContext context) {
		String sqlExpression = context.evaluate(format.getDateTimeExpression()).getSql();

		// Example: offset 2000 and style 104 give CONVERT(NVARCHAR, DATEADD(year, -2000, CAST(x AS
		// DATETIME2)), 104). With offset 0 the value goes in unchanged.
		return EvaluatedSqlExpression
				.evaluateTo("CONVERT(NVARCHAR, "
						+ (yearOffset != 0
								? "DATEADD(year, " + (-yearOffset) + ", CAST(" + sqlExpression + " AS DATETIME2))"
								: sqlExpression)
						+ (format.getStyle() != null ? ", " + format.getStyle() : "") + ")");
	}

}
