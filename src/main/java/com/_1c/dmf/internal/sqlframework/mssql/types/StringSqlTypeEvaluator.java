/*
 * Maps the generic string type to NVARCHAR(MAX) on MS SQL and renders constants as N-prefixed
 * string literals. A null value is written as N''.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.sql.types.StringSqlType;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlTypeEvaluator;
import com.e1c.annotations.Nullable;

public class StringSqlTypeEvaluator implements ISqlTypeEvaluator<StringSqlType>
{
	@Override
	public Class<StringSqlType> evaluableType()
	{
		return StringSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(StringSqlType sqlType, ISqlEvaluationContext context)
	{
		// The definition ignores any properties of the StringSqlType and always uses the unbounded
		// form.
		return "NVARCHAR(MAX)";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object object, StringSqlType sqlType, ISqlEvaluationContext context)
	{
		if (object == null)
		{
			object = "";
		}

		return MsSqlConstantLiterals.unicodeStringLiteral((String)object);
	}
}
