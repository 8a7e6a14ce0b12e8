/*
 * Renders a collection of table sources as a comma-separated list, evaluating each one through the
 * context in iteration order.
 */
package com._1c.dmf.internal.sqlframework.mssql.tablesources;

import com._1c.dmf.sql.operators.MultiTableSource;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ITableSourceEvaluator;
import com.google.common.base.Joiner;

import java8.util.stream.StreamSupport;

public class MultiTableSourceEvaluator implements ITableSourceEvaluator<MultiTableSource> {

	public Class<MultiTableSource> evaluableType() {
		return MultiTableSource.class;
	}

	@Override
	public String evaluateSql(MultiTableSource tableSource, ISqlEvaluationContext context) {
		// Sources that evaluate to x, y and z yield "x, y, z"; an empty collection yields an empty
		// string.
		return Joiner.on(", ")
				.join(StreamSupport.stream(tableSource.getTableSources()).map(context::evaluate).iterator());
	}

}
