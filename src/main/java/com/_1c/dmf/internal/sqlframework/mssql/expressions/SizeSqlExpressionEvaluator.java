/*
 * Renders an operand's size as DATALENGTH, which in SQL Server counts bytes rather than characters
 * and yields NULL for a NULL operand.
 */
package com._1c.dmf.internal.sqlframework.mssql.expressions;

import com._1c.dmf.sql.expressions.SizeSqlExpression;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlExpressionEvaluator;

public class SizeSqlExpressionEvaluator implements ISqlExpressionEvaluator<SizeSqlExpression> {

	@Override
	public EvaluatedSqlExpression evaluateSql(SizeSqlExpression sizeSqlExpression, ISqlEvaluationContext context) {
		// The operand's SQL is used without brackets because it sits alone inside the function
		// call.
		final String expression = context.evaluate(sizeSqlExpression.getOperand()).getSql();

		return EvaluatedSqlExpression.evaluateTo("DATALENGTH(" + expression + ")");
	}

	public Class<SizeSqlExpression> evaluableType() {
		return SizeSqlExpression.class;
	}
}
