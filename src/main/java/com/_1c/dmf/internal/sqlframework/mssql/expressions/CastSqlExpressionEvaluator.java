/*
 * Renders a cast as CAST(expr AS type). When a non-zero year offset is configured and the target
 * is a datetime type, the value is shifted by that many years first.
 */
package com._1c.dmf.internal.sqlframework.mssql.expressions;

import com._1c.dmf.sql.expressions.CastSqlExpression;
import com._1c.dmf.sql.types.mssql.DatetimeMsSqlType;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlExpressionEvaluator;

public class CastSqlExpressionEvaluator implements ISqlExpressionEvaluator<CastSqlExpression> {

	/**
	 * Years added when casting to a datetime type; zero turns the shift off.
	 */
	private final int yearOffset;

	public CastSqlExpressionEvaluator(int yearOffset) {
		this.yearOffset = yearOffset;
	}

	public Class<CastSqlExpression> evaluableType() {
		return CastSqlExpression.class;
	}

	@Override
	public EvaluatedSqlExpression evaluateSql(CastSqlExpression cast, ISqlEvaluationContext context) {
		String sqlExpression = context.evaluate(cast.getExpression()).getSql();

		if (yearOffset != 0 && cast.getDataType() instanceof DatetimeMsSqlType) {
			// Example: offset 2000 turns x into CAST(DATEADD(year, 2000, CAST(x AS DATETIME2)) AS
			// <datetime type>).
			sqlExpression = "DATEADD(year, " + yearOffset + ", CAST(" + sqlExpression + " AS DATETIME2))";
		}

		return EvaluatedSqlExpression.evaluateTo("CAST(" + sqlExpression + " AS " + context.evaluateTypeDefinition(cast.getDataType()) + ")");
	}

}
