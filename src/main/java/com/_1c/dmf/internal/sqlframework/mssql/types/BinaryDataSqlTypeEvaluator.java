/*
 * Evaluates the generic binary-data type by delegating to an ImageMsSqlTypeEvaluator with the MS
 * SQL image type. Its definition and constants are therefore exactly those of IMAGE, and the given
 * type argument is not consulted.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.sql.types.BinaryDataSqlType;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlTypeEvaluator;
import com.e1c.annotations.Nullable;

public class BinaryDataSqlTypeEvaluator implements ISqlTypeEvaluator<BinaryDataSqlType> {

	/**
	 * Created once per instance and reused by both evaluation methods.
	 */
	private final ImageMsSqlTypeEvaluator evaluator;

	public BinaryDataSqlTypeEvaluator() {
		this.evaluator = new ImageMsSqlTypeEvaluator();
	}

	public Class<BinaryDataSqlType> evaluableType() {
		return BinaryDataSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(BinaryDataSqlType type, ISqlEvaluationContext context) {
		return evaluator.evaluateTypeDefinition(MsSqlTypes.image(), context);
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, BinaryDataSqlType type,
			ISqlEvaluationContext context) {
		// Null handling and the byte-array requirement come from the image evaluator, which turns
		// null into an empty array.
		return evaluator.evaluateConstantLiteral(value, MsSqlTypes.image(), context);
	}

}
