/*
 * Maps the image type to IMAGE and writes its constants through
 * MsSqlConstantLiterals.binaryLiteral without a length, unlike the BINARY evaluator.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.sql.types.mssql.ImageMsSqlType;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlTypeEvaluator;
import com.e1c.annotations.Nullable;

public class ImageMsSqlTypeEvaluator implements ISqlTypeEvaluator<ImageMsSqlType> {

	public Class<ImageMsSqlType> evaluableType() {
		return ImageMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(ImageMsSqlType type, ISqlEvaluationContext context) {
		return "IMAGE";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, ImageMsSqlType type, ISqlEvaluationContext context) {
		if (value == null) {
			// Null becomes an empty byte array, so a literal is produced instead of NULL.
			value = new byte[0];
		}
		// The value must be a byte[]; the overload without a length is used because IMAGE has no
		// fixed size.
		return MsSqlConstantLiterals.binaryLiteral((byte[]) value);
	}
}
