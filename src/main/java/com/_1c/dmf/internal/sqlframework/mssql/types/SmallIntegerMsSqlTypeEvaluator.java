/*
 * Emits SMALLINT and renders constants as the decimal text of a Short. A null value is written as
 * 0.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.sql.types.mssql.SmallIntegerMsSqlType;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlTypeEvaluator;
import com.e1c.annotations.Nullable;

public class SmallIntegerMsSqlTypeEvaluator implements ISqlTypeEvaluator<SmallIntegerMsSqlType>
{
	@Override
	public Class<SmallIntegerMsSqlType> evaluableType()
	{
		return SmallIntegerMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(SmallIntegerMsSqlType sqlType, ISqlEvaluationContext context)
	{
		return "SMALLINT";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object object, SmallIntegerMsSqlType sqlType, ISqlEvaluationContext context)
	{
		if (object == null)
		{
			object = (short)0;
		}
		// The value must be a boxed Short. An Integer, for instance, fails the cast even when its
		// value would fit.
		return Short.toString((Short)object);
	}
}
