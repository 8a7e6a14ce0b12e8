// Stand-in for the framework's engine: an associative infix operator: an operand of the same operator needs no brackets.
package com._1c.dmf.sqlframework.engine.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.expressions.BinarySqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

public class BinaryAssociativeOperatorSqlEvaluator extends BinaryOperatorSqlEvaluator {
    public BinaryAssociativeOperatorSqlEvaluator(Class<? extends BinarySqlExpression> type, String operator) {
        super(type, operator);
    }

    @Override
    String operand(SqlExpression operand, ISqlEvaluationContext context) {
        return operand.getClass() == evaluableType() ? context.evaluate(operand).getSql()
                : super.operand(operand, context);
    }
}
