/*
 * Appends a table reference to the given builder: '#' for a temporary table, then 'schema.' when a
 * schema is set, then the evaluated table name. It returns the same builder for chaining.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import com._1c.dmf.sql.operators.TableDescription;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

public class TableNames {

	public static StringBuilder appendEvaluatedTableName(StringBuilder sb, TableDescription tableDescription, ISqlEvaluationContext context) {
		if (tableDescription.isTemporary()) {
			sb.append("#");
		}
		if(tableDescription.getSchemaName() != null) {
			sb.append(context.evaluate(tableDescription.getSchemaName()));
			sb.append(".");
		}

		return sb.append(context.evaluate(tableDescription.getTableName()));
	}

}
