/*
 * Emits TIMESTAMP as the column definition but refuses to render constants. Every call to
 * evaluateConstantLiteral throws UnsupportedEvaluableException with the type attached, whether or
 * not the value is null.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.types.mssql.TimestampMsSqlType;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlTypeEvaluator;
import com.e1c.annotations.Nullable;

public class TimestampMsSqlTypeEvaluator implements ISqlTypeEvaluator<TimestampMsSqlType>
{
	@Override
	public Class<TimestampMsSqlType> evaluableType()
	{
		return TimestampMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(TimestampMsSqlType sqlType, ISqlEvaluationContext context)
	{
		return "TIMESTAMP";
	}

	@Override
	public String evaluateConstantLiteral(
		@Nullable Object object, TimestampMsSqlType sqlType, ISqlEvaluationContext context
	)
	{
		// Callers that inline values must avoid this type or handle the exception. The message
		// text comes from IMessagesList.
		throw new UnsupportedEvaluableException(IMessagesList.Messages.evaluation_constant_literal_not_supported(),
			sqlType);
	}
}
