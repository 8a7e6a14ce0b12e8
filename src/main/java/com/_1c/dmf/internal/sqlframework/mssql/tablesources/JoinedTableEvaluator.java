/*
 * Renders a join of two table sources as parenthesized SQL. The left source, right source and join
 * condition are each evaluated through the context, and the join keyword goes between them. Join
 * types that are not in the map are rejected before anything is evaluated.
 */
package com._1c.dmf.internal.sqlframework.mssql.tablesources;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.operators.JoinedTable;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ITableSourceEvaluator;
import com.google.common.collect.ImmutableMap;

public class JoinedTableEvaluator implements ITableSourceEvaluator<JoinedTable> {

	/**
	 * Maps each supported join type to its SQL keyword; a type missing from this map counts as
	 * unsupported.
	 */
	private static final ImmutableMap<JoinedTable.JoinType, String> joinTypeNames = ImmutableMap.of(
			JoinedTable.JoinType.INNER, "INNER", JoinedTable.JoinType.LEFT, "LEFT", JoinedTable.JoinType.RIGHT,
			"RIGHT", JoinedTable.JoinType.FULL, "FULL");

	public Class<JoinedTable> evaluableType() {
		return JoinedTable.class;
	}

	@Override
	public String evaluateSql(JoinedTable tableSource, ISqlEvaluationContext context) {
		if (!joinTypeNames.containsKey(tableSource.getJoinType())) {
			throw new UnsupportedEvaluableException(
					IMessagesList.Messages.unsupported_join_type(tableSource.getJoinType()), tableSource);
		}
		// If a, b and c are the evaluated left source, right source and condition, an INNER join
		// yields "(a INNER JOIN b ON c)"; the parentheses keep nested joins grouped.
		return "(" + context.evaluate(tableSource.getLeftSource()) + " " + joinTypeNames.get(tableSource.getJoinType())
				+ " JOIN " + context.evaluate(tableSource.getRightSource()) + " ON "
				+ context.evaluate(tableSource.getJoinCondition()) + ")";
	}

}
