/*
 * Maps MS SQL column type objects to the JDBC type code, precision and scale that a JDBC column
 * description needs. All three static methods test the concrete type classes one after another
 * with instanceof. getJdbcType and getPrecision throw IllegalArgumentException for any type they
 * don't list, while getScale falls back to 0. On the variable-length types, a length of -1 marks
 * the MAX form. That form switches the JDBC code to its LONG variant and sets the precision to 0.
 * The class keeps no state and cannot be instantiated.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import static java.sql.Types.BIGINT;
import static java.sql.Types.BINARY;
import static java.sql.Types.CHAR;
import static java.sql.Types.DATE;
import static java.sql.Types.INTEGER;
import static java.sql.Types.LONGNVARCHAR;
import static java.sql.Types.LONGVARBINARY;
import static java.sql.Types.LONGVARCHAR;
import static java.sql.Types.NCHAR;
import static java.sql.Types.NUMERIC;
import static java.sql.Types.NVARCHAR;
import static java.sql.Types.SMALLINT;
import static java.sql.Types.TIME;
import static java.sql.Types.TIMESTAMP;
import static java.sql.Types.VARBINARY;
import static java.sql.Types.VARCHAR;

import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.types.mssql.BigIntegerMsSqlType;
import com._1c.dmf.sql.types.mssql.BinaryMsSqlType;
import com._1c.dmf.sql.types.mssql.CharMsSqlType;
import com._1c.dmf.sql.types.mssql.DateMsSqlType;
import com._1c.dmf.sql.types.mssql.Datetime2MsSqlType;
import com._1c.dmf.sql.types.mssql.DatetimeMsSqlType;
import com._1c.dmf.sql.types.mssql.ImageMsSqlType;
import com._1c.dmf.sql.types.mssql.IntegerMsSqlType;
import com._1c.dmf.sql.types.mssql.NCharMsSqlType;
import com._1c.dmf.sql.types.mssql.NTextMsSqlType;
import com._1c.dmf.sql.types.mssql.NVarcharMsSqlType;
import com._1c.dmf.sql.types.mssql.NumericMsSqlType;
import com._1c.dmf.sql.types.mssql.SmallIntegerMsSqlType;
import com._1c.dmf.sql.types.mssql.TimeMsSqlType;
import com._1c.dmf.sql.types.mssql.TimestampMsSqlType;
import com._1c.dmf.sql.types.mssql.VarbinaryMsSqlType;
import com._1c.dmf.sql.types.mssql.VarcharMsSqlType;

/**
 * Утилита для преобразования типов колонок во внутреннее JDBC-представление.
 */
public final class JdbcTypeUtils
{
	private JdbcTypeUtils()
	{
	}

	/**
	 * Получить JDBC-код типа данных колонки
	 */
	public static int getJdbcType(SqlType type)
	{

		// The first matching instanceof wins, so branch order matters only if one listed class is
		// a subtype of another. A null type fails every check and reaches the throw, where
		// type.toString() raises NullPointerException instead of IllegalArgumentException.
		if (type instanceof BigIntegerMsSqlType)
		{
			return BIGINT;
		}

		if (type instanceof BinaryMsSqlType)
		{
			return BINARY;
		}

		if (type instanceof CharMsSqlType)
		{
			return CHAR;
		}

		if (type instanceof DateMsSqlType)
		{
			return DATE;
		}

		if (type instanceof TimeMsSqlType)
		{
			return TIME;
		}

		// Both datetime2 and datetime map to TIMESTAMP. Only getPrecision tells them apart.
		if (type instanceof Datetime2MsSqlType)
		{
			return TIMESTAMP;
		}

		if (type instanceof DatetimeMsSqlType)
		{
			return TIMESTAMP;
		}

		if (type instanceof ImageMsSqlType)
		{
			return LONGVARBINARY;
		}

		if (type instanceof IntegerMsSqlType)
		{
			return INTEGER;
		}

		if (type instanceof NCharMsSqlType)
		{
			return NCHAR;
		}

		if (type instanceof NTextMsSqlType)
		{
			return LONGNVARCHAR;
		}

		if (type instanceof NumericMsSqlType)
		{
			return NUMERIC;
		}

		if (type instanceof NVarcharMsSqlType)
		{
			// A length of -1 is the NVARCHAR(MAX) marker and is reported as LONGNVARCHAR. Any
			// other length, e.g. 50, gives NVARCHAR.
			if (((NVarcharMsSqlType)type).getLength() == -1)
			{
				return LONGNVARCHAR; // NVARCHAR(MAX)
			}
			return NVARCHAR;
		}

		if (type instanceof SmallIntegerMsSqlType)
		{
			return SMALLINT;
		}

		// The MS SQL timestamp type is reported as BINARY, not as JDBC TIMESTAMP.
		if (type instanceof TimestampMsSqlType)
		{
			return BINARY;
		}

		if (type instanceof VarbinaryMsSqlType)
		{
			if (((VarbinaryMsSqlType)type).getLength() == -1)
			{
				return LONGVARBINARY;
			}
			return VARBINARY;
		}

		if (type instanceof VarcharMsSqlType)
		{
			if (((VarcharMsSqlType)type).getLength() == -1)
			{
				return LONGVARCHAR;
			}
			return VARCHAR;
		}

		throw new IllegalArgumentException("Unexpected column type: " + type.toString());
	}

	/**
	 * Получить количество значащих цифр.
	 * Для точных числовых типов это число всех цифр. Для строковых и двоичных типов - длина,
	 * для типов без ограничения длины (MAX) и прочих типов - 0.
	 */
	public static int getPrecision(SqlType type)
	{
		// Integer, date, time, image, ntext and timestamp types report precision 0 here, as do the
		// MAX forms of the variable-length types.
		if (type instanceof BigIntegerMsSqlType)
		{
			return 0;
		}

		if (type instanceof BinaryMsSqlType)
		{
			return ((BinaryMsSqlType)type).getLength();
		}

		if (type instanceof CharMsSqlType)
		{
			return ((CharMsSqlType)type).getLength();
		}

		if (type instanceof DateMsSqlType)
		{
			return 0;
		}

		if (type instanceof TimeMsSqlType)
		{
			return 0;
		}

		if (type instanceof Datetime2MsSqlType)
		{
			// Starts from a base of 19. When there are fractional digits, one position for the
			// separator plus the digit count is added: fractional precision 7 gives 19 + 1 + 7 =
			// 27, and 0 leaves 19.
			var precision = 19;
			var fractionalSecondsPrecision = ((Datetime2MsSqlType)type).getFractionalSecondsPrecision();
			if (fractionalSecondsPrecision > 0)
			{
				precision += 1 + fractionalSecondsPrecision;
			}
			return precision;
		}

		if (type instanceof DatetimeMsSqlType)
		{
			// datetime gets the same value as a datetime2 with no fractional digits.
			return 19;
		}

		if (type instanceof ImageMsSqlType)
		{
			return 0;
		}

		if (type instanceof IntegerMsSqlType)
		{
			return 0;
		}

		if (type instanceof NCharMsSqlType)
		{
			return ((NCharMsSqlType)type).getLength();
		}

		if (type instanceof NTextMsSqlType)
		{
			return 0;
		}

		if (type instanceof NumericMsSqlType)
		{
			// Numeric precision passes through unchanged; getScale supplies the matching scale.
			return ((NumericMsSqlType)type).getPrecision();
		}

		if (type instanceof NVarcharMsSqlType)
		{
			var length = ((NVarcharMsSqlType)type).getLength();
			if (length == -1)
			{
				return 0; // NVARCHAR(MAX)
			}
			return length;
		}

		if (type instanceof SmallIntegerMsSqlType)
		{
			return 0;
		}

		if (type instanceof TimestampMsSqlType)
		{
			return 0;
		}

		if (type instanceof VarbinaryMsSqlType)
		{
			var length = ((VarbinaryMsSqlType)type).getLength();
			// -1 marks VARBINARY(MAX), which reports precision 0 like the other MAX forms.
			if (length == -1)
			{
				return 0;
			}
			return length;
		}

		if (type instanceof VarcharMsSqlType)
		{
			var length = ((VarcharMsSqlType)type).getLength();
			if (length == -1)
			{
				return 0;
			}
			return length;
		}

		throw new IllegalArgumentException("Unexpected column type: " + type.toString());
	}

	/**
	 * Получить количество десятичных цифр справа от десятичной запятой для числовых типов, для остальных типов - 0.
	 */
	public static int getScale(SqlType type)
	{
		// Only NumericMsSqlType has a scale. Every other type, including unlisted ones and null,
		// returns 0 without throwing, unlike the other two methods.
		if (type instanceof NumericMsSqlType)
		{
			return ((NumericMsSqlType)type).getScale();
		}

		return 0;
	}
}
