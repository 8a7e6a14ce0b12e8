/*
 * Emits VARCHAR(n), or VARCHAR(MAX) for length -1, and renders constants as single-quoted literals
 * without the N prefix. A null value becomes ''.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.sql.types.mssql.VarcharMsSqlType;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlTypeEvaluator;
import com.e1c.annotations.Nullable;

public class VarcharMsSqlTypeEvaluator implements ISqlTypeEvaluator<VarcharMsSqlType>
{
	@Override
	public Class<VarcharMsSqlType> evaluableType()
	{
		return VarcharMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(VarcharMsSqlType sqlType, ISqlEvaluationContext context)
	{
		return "VARCHAR(" + (sqlType.getLength() == -1 ? "MAX" : sqlType.getLength()) + ")";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object object, VarcharMsSqlType sqlType, ISqlEvaluationContext context)
	{
		if (object == null)
		{
			object = "";
		}

		// Passing unicode false keeps the literal non-Unicode to match VARCHAR. Single quotes are
		// still doubled, and no length is applied.
		return MsSqlConstantLiterals.stringLiteral((String)object, false);
	}
}
