/*
 * Maps the big-integer MS SQL type to BIGINT and writes its constants as plain decimal literals.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.sql.types.mssql.BigIntegerMsSqlType;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlTypeEvaluator;
import com.e1c.annotations.Nullable;

public class BigIntegerMsSqlTypeEvaluator implements ISqlTypeEvaluator<BigIntegerMsSqlType> {

	public Class<BigIntegerMsSqlType> evaluableType() {
		return BigIntegerMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(BigIntegerMsSqlType type, ISqlEvaluationContext context) {
		return "BIGINT";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, BigIntegerMsSqlType type,
			ISqlEvaluationContext context) {
		// A null constant is written as 0, not as NULL.
		if (value == null) {
			value = 0L;
		}
		// The value must be a Long; the cast unboxes it, so another boxed type such as Integer
		// throws ClassCastException.
		return Long.toString((long) value);
	}

}
