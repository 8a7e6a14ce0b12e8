/*
 * Declares the localizable error texts that the other classes use through the shared Messages
 * instance. Each method returns the text from its DefaultString pattern, and the {0} and {1}
 * placeholders match the method's parameters in order.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import com._1c.dmf.sql.SqlIdentifier;
import com.e1c.g5.i18n.DefaultString;
import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;

import org.threeten.bp.temporal.ChronoField;

@Localizable
public interface IMessagesList {
	/**
	 * Callers import this one instance statically and call its methods to get message strings, for
	 * example Messages.unsupported_part(part).
	 */
	IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

	@DefaultString("Part {0} is not supported")
	String unsupported_part(ChronoField part);

	@DefaultString("Fist character of sql identifier [{0}] must be letter or '_'")
	String first_character_must_be_letter(SqlIdentifier name);

	/**
	 * The position i is the zero-based index of the bad character within the identifier's name.
	 */
	@DefaultString("Character of sql identifier [{0}] at position {1} must be letter or digit or '@' or '$' or '#' or '_'")
	String invalid_character(SqlIdentifier name, int i);

	@DefaultString("Inconsistent data in database introspection for index \"{0}\" in table \"{1}\"")
	String inconsistent_data_in_database_introspection(SqlIdentifier name, SqlIdentifier tableName);

	@DefaultString("Read Instant from SqlRowSet is not supported with year offset")
	String read_instant_is_not_supported_with_year_offset();

	@DefaultString("An error occurred while initializing bulk copy operation")
	String bulk_copy_initialization_error();

	@DefaultString("An error occurred during execution bulk insert")
	String bulk_insert_error();

	@DefaultString("An error occurred during MS SQL Server version request")
	String version_request_error();
}
