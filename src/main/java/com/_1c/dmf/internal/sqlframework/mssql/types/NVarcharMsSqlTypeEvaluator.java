/*
 * Emits NVARCHAR(n), or NVARCHAR(MAX) when the length is -1, and renders constants as N-prefixed
 * string literals. A null value becomes N''.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.sql.types.mssql.NVarcharMsSqlType;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlTypeEvaluator;
import com.e1c.annotations.Nullable;

public class NVarcharMsSqlTypeEvaluator implements ISqlTypeEvaluator<NVarcharMsSqlType>
{
	@Override
	public Class<NVarcharMsSqlType> evaluableType()
	{
		return NVarcharMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(NVarcharMsSqlType sqlType, ISqlEvaluationContext context)
	{
		return "NVARCHAR(" + (sqlType.getLength() == -1 ? "MAX" : sqlType.getLength()) + ")";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object object, NVarcharMsSqlType sqlType, ISqlEvaluationContext context)
	{
		if (object == null)
		{
			object = "";
		}

		// The declared length is not passed on, so a string longer or shorter than it is neither
		// cut nor padded here.
		return MsSqlConstantLiterals.unicodeStringLiteral((String)object);
	}
}
