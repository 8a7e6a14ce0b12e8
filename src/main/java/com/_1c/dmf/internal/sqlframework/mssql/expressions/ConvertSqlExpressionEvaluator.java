/*
 * Renders a convert expression as CONVERT, or as TRY_CONVERT when an error should yield NULL, with
 * an optional style argument. With a non-zero year offset and a datetime target, the value is
 * first converted to DATETIME2. It is then shifted by the offset and cast to the requested type.
 */
package com._1c.dmf.internal.sqlframework.mssql.expressions;

import com._1c.dmf.sql.expressions.ConvertSqlExpression;
import com._1c.dmf.sql.types.mssql.DatetimeMsSqlType;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlExpressionEvaluator;

public class ConvertSqlExpressionEvaluator implements ISqlExpressionEvaluator<ConvertSqlExpression> {

	private final int yearOffset;

	public ConvertSqlExpressionEvaluator(int yearOffset) {
		this.yearOffset = yearOffset;
	}

	public Class<ConvertSqlExpression> evaluableType() {
		return ConvertSqlExpression.class;
	}

	@Override
	public EvaluatedSqlExpression evaluateSql(ConvertSqlExpression convert, ISqlEvaluationContext context) {
		// Example: offset 2000, style 104 gives CAST(DATEADD(year, 2000, CONVERT(DATETIME2, x,
		// 104)) AS <type>); the style applies only to the inner conversion.
		if (yearOffset != 0 && convert.getDataType() instanceof DatetimeMsSqlType) {
			return EvaluatedSqlExpression
					.evaluateTo("CAST(DATEADD(year, " + yearOffset + ", " + convert("DATETIME2", convert, context)
							+ ") AS " + context.evaluateTypeDefinition(convert.getDataType()) + ")");
		}

		return EvaluatedSqlExpression
				.evaluateTo(convert(context.evaluateTypeDefinition(convert.getDataType()), convert, context));
	}

	/**
	 * The operand is appended through the string form of its evaluation, and a null style leaves
	 * out the third argument.
	 */
	private String convert(String typeDefinition, ConvertSqlExpression convert, ISqlEvaluationContext context) {
		return (convert.isNullIfError() ? "TRY_CONVERT" : "CONVERT") + "(" + typeDefinition + ", "
				+ context.evaluate(convert.getExpression())
				+ (convert.getStyle() != null ? ", " + convert.getStyle() : "") + ")";
	}
}
