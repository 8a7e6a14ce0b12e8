/*
 * Maps the fixed-length binary type to BINARY(n) using the type's length. Constants are written
 * through MsSqlConstantLiterals with that same length.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.sql.types.mssql.BinaryMsSqlType;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlTypeEvaluator;
import com.e1c.annotations.Nullable;

public class BinaryMsSqlTypeEvaluator implements ISqlTypeEvaluator<BinaryMsSqlType> {

	public Class<BinaryMsSqlType> evaluableType() {
		return BinaryMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(BinaryMsSqlType type, ISqlEvaluationContext context) {
		return "BINARY(" + type.getLength() + ")";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, BinaryMsSqlType type, ISqlEvaluationContext context) {
		// Null becomes an empty byte array, so a literal is produced instead of NULL.
		if (value == null) {
			value = new byte[0];
		}
		// The value must be a byte[]; the type's length goes to the literal helper along with the
		// bytes.
		return MsSqlConstantLiterals.binaryLiteral((byte[]) value, type.getLength());
	}

}
