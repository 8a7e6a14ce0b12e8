/*
 * Maps the fixed-length character type to CHAR(n) and writes its constants as Unicode string
 * literals sized to that length.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.sql.types.mssql.CharMsSqlType;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlTypeEvaluator;
import com.e1c.annotations.Nullable;

public class CharMsSqlTypeEvaluator implements ISqlTypeEvaluator<CharMsSqlType> {

	public Class<CharMsSqlType> evaluableType() {
		return CharMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(CharMsSqlType type, ISqlEvaluationContext context) {
		// A length of 10 gives "CHAR(10)".
		return "CHAR(" + type.getLength() + ")";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, CharMsSqlType type, ISqlEvaluationContext context) {
		if (value == null) {
			// Null becomes the empty string, which still yields a literal rather than NULL.
			value = "";
		}
		// The value must be a String.
		return MsSqlConstantLiterals.unicodeStringLiteral((String) value, type.getLength());
	}

}
