/*
 * Maps date-time fields to the part names that SQL Server's date functions take, for building
 * queries. getSqlDatePartName looks up the fixed table and, for any field outside it, throws an
 * exception tied to the expression being translated.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import static com._1c.dmf.internal.sqlframework.mssql.IMessagesList.Messages;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.SqlExpression;
import com.google.common.collect.ImmutableMap;

import org.threeten.bp.temporal.ChronoField;

public final class DatesHelper {
	/**
	 * Only these eight fields are supported. Any other field, such as ChronoField.DAY_OF_WEEK, has
	 * no entry and is rejected by getSqlDatePartName.
	 */
	private static final ImmutableMap<ChronoField, String> partNames = ImmutableMap.<ChronoField, String>builder() //
			.put(ChronoField.MILLI_OF_SECOND, "millisecond") //
			.put(ChronoField.SECOND_OF_MINUTE, "second")//
			.put(ChronoField.MINUTE_OF_HOUR, "minute") //
			.put(ChronoField.HOUR_OF_DAY, "hour") //
			.put(ChronoField.DAY_OF_MONTH, "day") //
			.put(ChronoField.DAY_OF_YEAR, "dayofyear") //
			.put(ChronoField.MONTH_OF_YEAR, "month") //
			.put(ChronoField.YEAR, "year").build();

	private DatesHelper() {
		// Мы тут строим запросы и тут только статические методы.
	}

	public static String getSqlDatePartName(SqlExpression expression, ChronoField part) {
		// The check runs before the lookup, so the method never returns null: an unmapped field
		// becomes an UnsupportedEvaluableException naming the part and carrying the expression.
		if (!partNames.containsKey(part))
			throw new UnsupportedEvaluableException(Messages.unsupported_part(part), expression);
		return partNames.get(part);
	}
}
