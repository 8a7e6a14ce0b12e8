/*
 * Maps the datetime2 type to DATETIME2 with its fractional-seconds precision and writes constants
 * as formatted literals cast to that same type. The year offset given at construction is passed to
 * the literal formatter for every constant.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.sql.types.mssql.Datetime2MsSqlType;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlTypeEvaluator;
import com.e1c.annotations.Nullable;

import org.threeten.bp.LocalDateTime;

public class Datetime2MsSqlTypeEvaluator implements ISqlTypeEvaluator<Datetime2MsSqlType> {

	/**
	 * Fixed for the life of the evaluator and used only when formatting constants.
	 */
	private final int yearOffset;

	public Datetime2MsSqlTypeEvaluator(int yearOffset) {
		this.yearOffset = yearOffset;
	}

	public Class<Datetime2MsSqlType> evaluableType() {
		return Datetime2MsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(Datetime2MsSqlType type, ISqlEvaluationContext context) {
		// A precision of 7 yields "DATETIME2(7)".
		return "DATETIME2(" + type.getFractionalSecondsPrecision() + ")";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, Datetime2MsSqlType type,
			ISqlEvaluationContext context) {
		if (value == null) {
			// Null becomes 0001-01-01 00:00 and then goes through the same offset formatting as
			// any other value.
			value = LocalDateTime.of(1, 1, 1, 0, 0);
		}
		// The value must be a LocalDateTime; the cast repeats the type's precision so the literal
		// matches the column definition.
		return "CAST("
				+ MsSqlConstantLiterals.datetimeLiteral(type, (LocalDateTime) value, yearOffset)
				+ " AS DATETIME2(" + type.getFractionalSecondsPrecision() + "))";
	}

}
