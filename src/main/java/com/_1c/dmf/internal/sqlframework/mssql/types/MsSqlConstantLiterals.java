/*
 * Builds MS SQL literal text for strings, binary data, dates, times and datetimes, which the type
 * evaluators use to inline constant values. A string literal is quoted, optionally N-prefixed and
 * right-padded to a fixed length before its single quotes are doubled. A binary literal is
 * 0x-prefixed hex, zero-padded to a fixed length. A datetime literal is left as is, shifted by a
 * year offset, or clamped to the earliest SQL Server date, depending on the offset argument. The
 * class is static-only and shares its formatters as constants.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sqlframework.mssql.MsSqlDataSourceFactory;
import com.google.common.base.Strings;
import com.google.common.io.BaseEncoding;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;

public final class MsSqlConstantLiterals
{
	/**
	 * Dates before 0001-01-02 00:00 are treated as the empty date. They are moved to 1753-01-01
	 * with their time of day kept.
	 */
	private final static LocalDateTime ZERO_DATE_DATE = LocalDateTime.of(1, 1, 2, 0, 0, 0);
	private final static int START_YEAR_IN_SQL_SERVER = 1753;
	private final static int START_MONTH_IN_SQL_SERVER = 1;
	private final static int START_DAY_IN_SQL_SERVER = 1;
	/**
	 * Lower bound, 1753-01-02, that a date must reach when yearOffset is 0. Dates from 0001-01-02
	 * up to just before this bound are rejected.
	 */
	private final static LocalDateTime ZERO_DATE_IN_SQL_SERVER_DATE = LocalDateTime.of(START_YEAR_IN_SQL_SERVER,
		START_MONTH_IN_SQL_SERVER,
		START_DAY_IN_SQL_SERVER + 1,
		0,
		0,
		0);

	private final static DateTimeFormatter DATE_FORMATTER = new DateTimeFormatterBuilder().appendLiteral("'")
		.append(DateTimeFormatter.BASIC_ISO_DATE)
		.appendLiteral("'")
		.toFormatter();

	private final static DateTimeFormatter TIME_FORMATTER = new DateTimeFormatterBuilder().appendLiteral("'")
		.append(DateTimeFormatter.ISO_LOCAL_TIME)
		.appendLiteral("'")
		.toFormatter();

	/**
	 * Writes the compact yyyyMMdd date, a space, then the ISO time with seconds and any fraction.
	 * ISO_TIME's optional offset part is skipped because a LocalDateTime has no offset.
	 */
	private final static DateTimeFormatter DATE_TIME_FORMATTER = new DateTimeFormatterBuilder().appendLiteral("'")
		.append(DateTimeFormatter.BASIC_ISO_DATE)
		.appendLiteral(" ")
		.append(DateTimeFormatter.ISO_TIME)
		.appendLiteral("'")
		.toFormatter();

	private MsSqlConstantLiterals()
	{
	}

	public static String unicodeStringLiteral(String str)
	{
		return stringLiteral(str, true, 0);
	}

	public static String unicodeStringLiteral(String str, int fixedLength)
	{
		return stringLiteral(str, true, fixedLength);
	}

	public static String stringLiteral(String str, boolean unicode)
	{
		return stringLiteral(str, unicode, 0);
	}

	/**
	 * fixedLength of 0 or less means no padding. padEnd only adds spaces, so a longer string is
	 * kept whole. Padding runs before escaping, so "a'b" with fixedLength 5 becomes "a'b  " and
	 * then a''b followed by two spaces.
	 */
	public static String stringLiteral(String str, boolean unicode, int fixedLength)
	{
		StringBuilder literal = new StringBuilder();

		if (unicode)
		{
			literal.append("N");
		}

		literal.append("'");

		if (fixedLength > 0)
		{
			literal.append(escape(Strings.padEnd(str, fixedLength, ' ')));
		}
		else
		{
			literal.append(escape(str));
		}

		literal.append("'");

		return literal.toString();
	}

	public static String binaryLiteral(byte[] data)
	{
		return binaryLiteral(data, 0);
	}

	public static String binaryLiteral(byte[] data, int fixedLength)
	{
		// The capacity is only a sizing hint: two hex characters per byte plus the 0x prefix,
		// using fixedLength when one is given.
		int capacity = fixedLength > 0 ? fixedLength * 2 + 2 : data.length * 2 + 2;

		final StringBuilder literal = new StringBuilder(capacity);
		literal.append("0x");
		literal.append(BaseEncoding.base16().encode(data));

		// Shorter data is padded with "00" pairs up to fixedLength bytes. For example, 2 bytes
		// with fixedLength 4 give 0x, then 4 hex digits, then 0000. Longer data is not truncated.
		if (fixedLength > 0 && data.length < fixedLength)
		{
			literal.append(Strings.repeat("00", fixedLength - data.length));
		}

		return literal.toString();
	}

	/**
	 * Формат даты: 'YYYYMMDD'
	 */
	public static String dateLiteral(SqlType sqlType, LocalDate date)
	{
		// sqlType is not used for date and time literals.
		return date.format(DATE_FORMATTER);
	}

	public static String timeLiteral(SqlType sqlType, LocalTime time)
	{
		return time.format(TIME_FORMATTER);
	}

	/**
	 * Возвращает литерал даты и времени mssql в формате 'YYYYMMDD HH:MM:SS'.
	 *
	 * @param date       - Дата
	 * @param yearOffset - Смещение в годах: -1 - дата без изменений, больше 0 - к дате добавляется
	 *                   указанное число лет, 0 - пустая дата приводится к начальной дате SQL Server,
	 *                   а даты, которые не могут быть сохранены в базе, вызывают исключение.
	 */
	public static String datetimeLiteral(SqlType sqlType, LocalDateTime date, int yearOffset)
	{
		LocalDateTime finalDate;

		// This check runs first, so the disabling constant takes precedence over both the
		// positive-offset branch and the clamping branch.
		if (yearOffset == MsSqlDataSourceFactory.DISABLE_V8_SPECIFIC_DATE)
		{
			finalDate = date;
		}
		else
		{
			if (yearOffset > 0)
			{
				// For example, an offset of 2000 turns year 15 into year 2015, with month, day and
				// time unchanged.
				finalDate = date.plusYears(yearOffset);
			}
			else
			{
				// Reached when the offset is 0 or negative and is not the disabling value.
				if (date.compareTo(ZERO_DATE_DATE) < 0)
				{
					finalDate = LocalDateTime.of(
						START_YEAR_IN_SQL_SERVER,
						START_MONTH_IN_SQL_SERVER,
						START_DAY_IN_SQL_SERVER,
						date.getHour(),
						date.getMinute(),
						date.getSecond()
					);
				}
				else
				{
					if (date.compareTo(ZERO_DATE_IN_SQL_SERVER_DATE) >= 0)
					{
						finalDate = date;
					}
					else
					{
						// Dates from 0001-01-02 up to 1753-01-02 can be neither clamped nor kept,
						// so they raise UnsupportedEvaluableException carrying the SQL type.
						throw new UnsupportedEvaluableException(
							IMessagesList.Messages.date_cannot_be_stored_in_database(date), sqlType
						);
					}
				}

			}
		}

		return finalDate.format(DATE_TIME_FORMATTER);
	}

	private static String escape(String str)
	{
		// Doubling single quotes is the only escaping; no other characters are altered.
		return str.replace("'", "''");
	}

}
