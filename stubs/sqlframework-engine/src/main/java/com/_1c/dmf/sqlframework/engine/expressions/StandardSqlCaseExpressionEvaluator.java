// Stand-in for the framework's engine: CASE WHEN ... THEN ... ELSE ... END.
package com._1c.dmf.sqlframework.engine.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.expressions.CaseSqlExpression;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

public class StandardSqlCaseExpressionEvaluator extends TypedSqlExpressionEvaluator {
    public StandardSqlCaseExpressionEvaluator() {
        super(CaseSqlExpression.class);
    }

    @Override
    public EvaluatedSqlExpression evaluateSql(SqlExpression expression, ISqlEvaluationContext context) {
        CaseSqlExpression e = (CaseSqlExpression)expression;
        return EvaluatedSqlExpression.evaluateTo("CASE WHEN " + context.evaluate(e.getCondition()) + " THEN " + context.evaluate(e.getThenValue())
                + " ELSE " + context.evaluate(e.getElseValue()) + " END");
    }
}
