/*
 * Renders extraction of one date-time field. Day of week goes through the function named by
 * MsSqlFunctions.GET_ISO_DAY_OF_WEEK, and every other field through DATEPART. For the year field,
 * a non-zero offset is subtracted: the reverse of what the cast and from-parts evaluators add.
 */
package com._1c.dmf.internal.sqlframework.mssql.expressions;

import com._1c.dmf.internal.sqlframework.mssql.DatesHelper;
import com._1c.dmf.sql.expressions.DateTimePartSqlExpression;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlExpressionEvaluator;
import com._1c.dmf.sqlframework.mssql.MsSqlFunctions;

import org.threeten.bp.temporal.ChronoField;

public class DateTimePartSqlExpressionEvaluator implements ISqlExpressionEvaluator<DateTimePartSqlExpression> {

	private final int yearOffset;

	public DateTimePartSqlExpressionEvaluator(int yearOffset) {
		this.yearOffset = yearOffset;
	}

	public Class<DateTimePartSqlExpression> evaluableType() {
		return DateTimePartSqlExpression.class;
	}

	@Override
	@SuppressWarnings("nls")
	public EvaluatedSqlExpression evaluateSql(DateTimePartSqlExpression part, ISqlEvaluationContext context) {
		String sql;
		// Day of week is kept apart from DATEPART, whose weekday numbering depends on the
		// session's DATEFIRST setting.
		if (part.getPart() == ChronoField.DAY_OF_WEEK) {
			sql = MsSqlFunctions.GET_ISO_DAY_OF_WEEK + "(" + context.evaluate(part.getExpression()) + ")";
		} else {
			sql = "DATEPART(" + DatesHelper.getSqlDatePartName(part, part.getPart()) + ", "
					+ context.evaluate(part.getExpression()) + ")";
			if (part.getPart().equals(ChronoField.YEAR) && yearOffset != 0) {
				// Example: offset 2000 yields DATEPART(..., x) + (-2000). The brackets keep the
				// negative literal valid after '+', and the sum is flagged for bracketing since it
				// is an addition.
				sql += " + (" + context.evaluateConstantLiteral(-yearOffset, MsSqlTypes.integer()) + ")";
				return EvaluatedSqlExpression.evaluateToBracketsNeeded(sql);
			}
		}

		return EvaluatedSqlExpression.evaluateTo(sql);
	}

}
