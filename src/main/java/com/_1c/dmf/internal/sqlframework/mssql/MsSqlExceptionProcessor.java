/*
 * Turns a SQLException from SQL Server into the framework's own exception types. It checks the
 * vendor error code in a fixed order: duplicate key, then locking, then computing, then time zone.
 * After that it looks for an assertion message in the error text. When nothing matches it returns
 * null, and the caller picks its own exception.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import com._1c.dmf.sql.AssertHelper;
import com._1c.dmf.sqlframework.SqlAssertionException;
import com._1c.dmf.sqlframework.SqlComputingException;
import com._1c.dmf.sqlframework.SqlDuplicateKeyValueException;
import com._1c.dmf.sqlframework.SqlExecutionException;
import com._1c.dmf.sqlframework.SqlInvalidTimeZoneException;
import com._1c.dmf.sqlframework.SqlLockingException;
import com._1c.dmf.sqlframework.engine.ISqlExceptionProcessor;

import java.sql.SQLException;
import java.util.List;

public class MsSqlExceptionProcessor implements ISqlExceptionProcessor {

	/**
	 * The processor has no state, so create() hands out this single shared instance.
	 */
	private static final MsSqlExceptionProcessor INSTANCE = new MsSqlExceptionProcessor();

	public static MsSqlExceptionProcessor create() {
		return INSTANCE;
	}

	@Override
	public SqlExecutionException processSqlException(SQLException e, List<String> sql) {
		// Duplicate key errors
		if (e.getErrorCode() == 2627 || e.getErrorCode() == 2601)
			return new SqlDuplicateKeyValueException(e, sql);

		// Locking errors
		if (e.getErrorCode() == 1205 || e.getErrorCode() == 1222 || e.getErrorCode() == 601)
			return new SqlLockingException(e, sql);

		// Errors in computing values
		if (e.getErrorCode() == 8115 || e.getErrorCode() == 8134 || e.getErrorCode() == 535 || e.getErrorCode() == 517
				|| e.getErrorCode() == 8632 || e.getErrorCode() == 8152 || e.getErrorCode() == 2628)
			return new SqlComputingException(e, sql);

		// Invalid time zone
		if (e.getErrorCode() == 9820)
			return new SqlInvalidTimeZoneException(e, sql);

		// parseAssertMessage returns null for ordinary error text. Only a non-null result means
		// the server raised an assertion, and that result becomes the exception's message.
		String msg = AssertHelper.parseAssertMessage(e.getMessage());
		if (msg != null) {
			// The flag records whether the raw message was JSON, so the exception can tell
			// structured assertion data from plain text.
			return new SqlAssertionException(msg, AssertHelper.isJsonMsg(e.getMessage()), e, sql);
		}

		return null;
	}

}
