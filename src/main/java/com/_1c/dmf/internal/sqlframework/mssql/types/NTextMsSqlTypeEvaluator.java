/*
 * Emits the NTEXT column type and renders constants as unpadded N-prefixed string literals. A null
 * value is written as the empty literal N''.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.sql.types.mssql.NTextMsSqlType;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlTypeEvaluator;
import com.e1c.annotations.Nullable;

public class NTextMsSqlTypeEvaluator implements ISqlTypeEvaluator<NTextMsSqlType>
{
	@Override
	public Class<NTextMsSqlType> evaluableType()
	{
		return NTextMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(NTextMsSqlType sqlType, ISqlEvaluationContext context)
	{
		return "NTEXT";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object object, NTextMsSqlType sqlType, ISqlEvaluationContext context)
	{
		if (object == null)
		{
			object = "";
		}

		// No length is applied because NTEXT has none, and a non-String value fails the cast.
		return MsSqlConstantLiterals.unicodeStringLiteral((String)object);
	}
}
