/*
 * Renders an at-time-zone expression as SQL Server's AT TIME ZONE clause. The zone argument is
 * wrapped in the function named by MsSqlFunctions.IANA_TIMEZONE_TO_WINDOWS.
 */
package com._1c.dmf.internal.sqlframework.mssql.expressions;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.expressions.AtTimeZoneSqlExpression;
import com._1c.dmf.sqlframework.MsSqlVersion;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlExpressionEvaluator;
import com._1c.dmf.sqlframework.mssql.MsSqlFunctions;

public class AtTimeZoneSqlExpressionEvaluator implements ISqlExpressionEvaluator<AtTimeZoneSqlExpression> {

	public Class<AtTimeZoneSqlExpression> evaluableType() {
		return AtTimeZoneSqlExpression.class;
	}

	@Override
	public EvaluatedSqlExpression evaluateSql(AtTimeZoneSqlExpression expression, ISqlEvaluationContext context) {
		// A positive compareTo means the target version sorts before MSSQL2016, which has no AT
		// TIME ZONE, so evaluation fails before emitting SQL. The cast expects the context version
		// to be an MsSqlVersion.
		if (MsSqlVersion.MSSQL2016.compareTo((MsSqlVersion) context.getDbmsVersion()) > 0) {
			throw new UnsupportedEvaluableException("AT TIME ZONE function require MS SQL Server 2016 or higher", expression);
		}

		// The date-time operand gets brackets if its own form needs them, so the clause binds to
		// the whole operand. The result is also flagged for bracketing when it is embedded.
		return EvaluatedSqlExpression.evaluateToBracketsNeeded(String.format("%s AT TIME ZONE %s(%s)", context.evaluate(expression.getDateTime()).getSqlWithBracketsIfNeeded(),
				MsSqlFunctions.IANA_TIMEZONE_TO_WINDOWS, context.evaluate(expression.getTimeZone())));
	}

}
