/*
 * Maps the datetime type to DATETIME. Constants are formatted with the year offset given at
 * construction and cast to DATETIME; unlike DATETIME2, no precision appears.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.sql.types.mssql.DatetimeMsSqlType;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlTypeEvaluator;
import com.e1c.annotations.Nullable;

import org.threeten.bp.LocalDateTime;

public class DatetimeMsSqlTypeEvaluator implements ISqlTypeEvaluator<DatetimeMsSqlType> {

	/**
	 * Fixed for the life of the evaluator and passed to the literal formatter with every constant.
	 */
	private final int yearOffset;

	public DatetimeMsSqlTypeEvaluator(int yearOffset) {
		this.yearOffset = yearOffset;
	}

	public Class<DatetimeMsSqlType> evaluableType() {
		return DatetimeMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(DatetimeMsSqlType type, ISqlEvaluationContext context) {
		return "DATETIME";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, DatetimeMsSqlType type,
			ISqlEvaluationContext context) {
		if (value == null) {
			// Null becomes 0001-01-01 00:00 and is then formatted with the same year offset as any
			// other value.
			value = LocalDateTime.of(1, 1, 1, 0, 0);
		}
		// The value must be a LocalDateTime.
		return "CAST("
				+ MsSqlConstantLiterals.datetimeLiteral(type, (LocalDateTime) value, yearOffset)
				+ " AS DATETIME)";
	}
}
