/*
 * Turns a Dual table source into SQL by refusing it: evaluation always throws, so a Dual node has
 * to be handled by the expression that contains it.
 */
package com._1c.dmf.internal.sqlframework.mssql.tablesources;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.operators.Dual;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ITableSourceEvaluator;

public final class DualEvaluator implements ITableSourceEvaluator<Dual> {

	public Class<Dual> evaluableType() {
		return Dual.class;
	}

	@Override
	public String evaluateSql(Dual tableSource, ISqlEvaluationContext context) {
		// The exception carries the localized message and the offending table source.
		throw new UnsupportedEvaluableException(IMessagesList.Messages.dual_table_source_evaluation_not_supported(),
				tableSource);
	}

}
