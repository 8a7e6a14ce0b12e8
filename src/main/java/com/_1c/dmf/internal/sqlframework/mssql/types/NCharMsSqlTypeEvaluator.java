/*
 * Produces the NCHAR(n) column definition and fixed-length Unicode literals for the NCHAR type. A
 * null value becomes an empty string, which is then space-padded to the declared length: length 3
 * gives N' ' with three spaces. Values must be Strings or the cast fails.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.sql.types.mssql.NCharMsSqlType;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlTypeEvaluator;
import com.e1c.annotations.Nullable;

public class NCharMsSqlTypeEvaluator implements ISqlTypeEvaluator<NCharMsSqlType>
{
	@Override
	public Class<NCharMsSqlType> evaluableType()
	{
		return NCharMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(NCharMsSqlType sqlType, ISqlEvaluationContext context)
	{
		return "NCHAR(" + sqlType.getLength() + ")";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object object, NCharMsSqlType sqlType, ISqlEvaluationContext context)
	{
		if (object == null)
		{
			object = "";
		}
		return MsSqlConstantLiterals.unicodeStringLiteral((String)object, sqlType.getLength());
	}
}
