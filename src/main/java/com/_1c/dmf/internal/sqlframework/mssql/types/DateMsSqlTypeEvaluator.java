/*
 * Maps the date type to DATE. Constants are formatted by MsSqlConstantLiterals and wrapped in a
 * CAST to DATE.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.sql.types.mssql.DateMsSqlType;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlTypeEvaluator;
import com.e1c.annotations.Nullable;

import org.threeten.bp.LocalDate;

public class DateMsSqlTypeEvaluator implements ISqlTypeEvaluator<DateMsSqlType> {

	public Class<DateMsSqlType> evaluableType() {
		return DateMsSqlType.class;
	}

	@Override
	public String evaluateTypeDefinition(DateMsSqlType type, ISqlEvaluationContext context) {
		return "DATE";
	}

	@Override
	public String evaluateConstantLiteral(@Nullable Object value, DateMsSqlType type, ISqlEvaluationContext context) {
		if (value == null) {
			// Null becomes 0001-01-01, not NULL.
			value = LocalDate.of(1, 1, 1);
		}
		// The value must be an org.threeten.bp LocalDate; the CAST gives the literal the DATE
		// type.
		return "CAST(" + MsSqlConstantLiterals.dateLiteral(type, (LocalDate) value) + " AS DATE)";
	}
}
