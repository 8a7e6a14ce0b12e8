/*
 * Maps the MS SQL integer type to INT and writes its constants as plain decimal literals.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.sql.types.mssql.IntegerMsSqlType;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlTypeEvaluator;
import com.e1c.annotations.Nullable;

public class IntegerMsSqlTypeEvaluator implements ISqlTypeEvaluator<IntegerMsSqlType> {

	public Class<IntegerMsSqlType> evaluableType() {
		return IntegerMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(IntegerMsSqlType type, ISqlEvaluationContext context) {
		return "INT";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, IntegerMsSqlType type,
			ISqlEvaluationContext context) {
		if (value == null) {
			// A null constant is written as 0, not as NULL.
			value = 0;
		}
		// The value must be an Integer; a Long or another boxed type throws ClassCastException at
		// the cast.
		return Integer.toString((int) value);
	}

}
