/*
 * Emits the NUMERIC column definition and hands constant rendering to NumericUtil.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.sql.types.mssql.NumericMsSqlType;
import com._1c.dmf.sqlframework.NumericUtil;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlTypeEvaluator;
import com.e1c.annotations.Nullable;

import java.math.BigDecimal;

public class NumericMsSqlTypeEvaluator implements ISqlTypeEvaluator<NumericMsSqlType>
{
	public Class<NumericMsSqlType> evaluableType()
	{
		return NumericMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(NumericMsSqlType sqlType, ISqlEvaluationContext context)
	{
		// A precision of 0 or less drops the parentheses and gives bare NUMERIC. Precision 10 with
		// scale 2 gives NUMERIC(10, 2).
		return "NUMERIC" + (sqlType.getPrecision() > 0 ? "(" + sqlType.getPrecision() + ", " +
			sqlType.getScale() + ")" : "");
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object object, NumericMsSqlType sqlType, ISqlEvaluationContext context)
	{
		// Unlike the other evaluators in this package, null is not replaced with a default. It is
		// cast and passed to NumericUtil as is.
		return NumericUtil.evaluateNumericConstantLiteral((BigDecimal)object);
	}
}
