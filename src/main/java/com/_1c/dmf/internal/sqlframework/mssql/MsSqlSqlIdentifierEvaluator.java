/*
 * Checks a SQL identifier against SQL Server's unquoted-name rules and returns the name unchanged,
 * with no quoting. Violations throw UnsupportedEvaluableException with a message that names the
 * identifier.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import static com._1c.dmf.internal.sqlframework.mssql.IMessagesList.Messages;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sqlframework.engine.ISqlIdentifierEvaluator;

public class MsSqlSqlIdentifierEvaluator implements ISqlIdentifierEvaluator {
	@Override
	public String evaluate(SqlIdentifier name) {
		// The name must start with a letter or '_' and contain only letters, digits, '@', '$', '#' or '_'
		Character firstChar = name.getName().charAt(0);
		// Character.isLetter accepts any Unicode letter, so "_tmp" and "Имя" pass, while "1abc"
		// fails here.
		if (!Character.isLetter(firstChar) && !firstChar.equals('_'))
			throw new UnsupportedEvaluableException(Messages.first_character_must_be_letter(name), name);

		// Checking starts at index 1. "a#1" passes, while "a-b" throws with position 1.
		for (int i = 1; i < name.getName().length(); ++i) {
			char ch = name.getName().charAt(i);
			if (!Character.isLetter(ch) && !Character.isDigit(ch) && ch != '@' && ch != '$' && ch != '#'
					&& ch != '_')
				throw new UnsupportedEvaluableException(Messages.invalid_character(name, i), name);
		}
		return name.getName();
	}
}
