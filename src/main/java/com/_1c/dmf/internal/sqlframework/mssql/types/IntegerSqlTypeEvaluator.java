/*
 * Maps the generic integer type to INT, giving the same definition and literals as the MS SQL
 * integer type.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.sql.types.IntegerSqlType;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlTypeEvaluator;
import com.e1c.annotations.Nullable;

public class IntegerSqlTypeEvaluator implements ISqlTypeEvaluator<IntegerSqlType> {

	public Class<IntegerSqlType> evaluableType() {
		return IntegerSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(IntegerSqlType type, ISqlEvaluationContext context) {
		return "INT";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, IntegerSqlType type,
			ISqlEvaluationContext context) {
		if (value == null) {
			// A null constant is written as 0, not as NULL.
			value = 0;
		}
		// The value must be an Integer; the cast unboxes it before it is formatted.
		return Integer.toString((int) value);
	}

}
