/*
 * Renders a table reference as the evaluated table name followed by AS and the SQL alias. The text
 * is built in one StringBuilder that TableNames.appendEvaluatedTableName writes into first.
 */
package com._1c.dmf.internal.sqlframework.mssql.tablesources;

import com._1c.dmf.internal.sqlframework.mssql.TableNames;
import com._1c.dmf.sql.operators.TableReference;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ITableSourceEvaluator;

public class TableReferenceEvaluator implements ITableSourceEvaluator<TableReference> {

	public Class<TableReference> evaluableType() {
		return TableReference.class;
	}

	@Override
	public String evaluateSql(TableReference tableSource, ISqlEvaluationContext context) {
		StringBuilder sb = new StringBuilder();
		TableNames.appendEvaluatedTableName(sb, tableSource.getTableDescription(), context);
		sb.append(" AS ");
		// The alias is mapped through the context rather than used as stored on the table
		// reference.
		sb.append(context.getSqlAlias(tableSource.getAlias()));
		return sb.toString();
	}
}
