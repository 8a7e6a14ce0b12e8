/*
 * Emits VARBINARY(n), or VARBINARY(MAX) for length -1, and renders constants as 0x hex literals. A
 * null value becomes an empty array, which gives just 0x.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.sql.types.mssql.VarbinaryMsSqlType;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlTypeEvaluator;
import com.e1c.annotations.Nullable;

public class VarbinaryMsSqlTypeEvaluator implements ISqlTypeEvaluator<VarbinaryMsSqlType>
{
	@Override
	public Class<VarbinaryMsSqlType> evaluableType()
	{
		return VarbinaryMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(VarbinaryMsSqlType sqlType, ISqlEvaluationContext context)
	{
		return "VARBINARY(" + (sqlType.getLength() == -1 ? "MAX" : sqlType.getLength()) + ")";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object object, VarbinaryMsSqlType sqlType, ISqlEvaluationContext context)
	{
		if (object == null)
		{
			object = new byte[0];
		}

		// No fixed length is passed, so a value is neither padded nor cut to the declared length.
		return MsSqlConstantLiterals.binaryLiteral((byte[])object);
	}
}
