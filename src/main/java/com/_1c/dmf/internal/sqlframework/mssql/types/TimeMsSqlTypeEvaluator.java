/*
 * Emits TIME(p) with the type's fractional-seconds precision. Constants are rendered as a quoted
 * ISO time wrapped in a CAST to that same TIME(p), and null becomes midnight.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.sql.types.mssql.TimeMsSqlType;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlTypeEvaluator;
import com.e1c.annotations.Nullable;

import org.threeten.bp.LocalTime;

public class TimeMsSqlTypeEvaluator implements ISqlTypeEvaluator<TimeMsSqlType>
{
	@Override
	public Class<TimeMsSqlType> evaluableType()
	{
		return TimeMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(TimeMsSqlType sqlType, ISqlEvaluationContext context)
	{
		return "TIME(" + sqlType.getFractionalSecondsPrecision() + ")";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object object, TimeMsSqlType sqlType, ISqlEvaluationContext context)
	{
		if (object == null)
		{
			object = LocalTime.of(0, 0);
		}
		// For example, 10:15:30 with precision 3 gives CAST('10:15:30' AS TIME(3)). The cast gives
		// the literal the column's declared precision instead of leaving it a plain string.
		return "CAST(" +
			MsSqlConstantLiterals.timeLiteral(sqlType, (LocalTime)object) +
			" AS TIME(" + sqlType.getFractionalSecondsPrecision() + "))";
	}
}
