/*
 * Renders a subquery table source as a parenthesized query followed by its alias. The context
 * evaluates the query into a list of SQL statements, and only a single statement is accepted.
 */
package com._1c.dmf.internal.sqlframework.mssql.tablesources;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.operators.SubQueryTableSource;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ITableSourceEvaluator;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;

import java.util.List;

public class SubQueryTableSourceEvaluator implements ITableSourceEvaluator<SubQueryTableSource> {

	public Class<SubQueryTableSource> evaluableType() {
		return SubQueryTableSource.class;
	}

	@Override
	public String evaluateSql(SubQueryTableSource tableSource, ISqlEvaluationContext context) {
		List<String> sql = context.evaluate(tableSource.getQuery());
		// Zero statements and several statements both fail here; the message carries the count and
		// the statements joined with "; ".
		if (sql.size() != 1) {
			throw new UnsupportedEvaluableException(
					IMessagesList.Messages.table_source_has_been_evaluated_into_several_queries(sql.size(),
							Joiner.on("; ").join(sql)),
					tableSource);
		}
		// For the statement "SELECT 1" and alias t, this yields "(SELECT 1) AS t", with the alias
		// mapped through context.getSqlAlias.
		return "(" + Iterables.getOnlyElement(sql) + ") AS " + context.getSqlAlias(tableSource.getAlias());
	}
}
