/*
 * Localizable error messages for the type evaluators in this package, reached through the shared
 * Messages instance.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com.e1c.g5.i18n.DefaultString;
import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;

import org.threeten.bp.LocalDateTime;

@Localizable
interface IMessagesList
{

	/**
	 * Built once by LocalizableFactory from the annotated methods.
	 */
	IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

	@DefaultString("Evaluation constant literal value for type int identity is not supported")
	String evaluation_constant_literal_not_supported();

	/**
	 * {0} is filled with the LocalDateTime value.
	 */
	@DefaultString("Date '{0}' cannot be stored in the database on MS SQL Server with zero date offset")
	String date_cannot_be_stored_in_database(LocalDateTime value);
}
