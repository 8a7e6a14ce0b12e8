// Stand-in for the framework's engine: an infix operator; operands that need brackets get them.
package com._1c.dmf.sqlframework.engine.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.expressions.BinarySqlExpression;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

public class BinaryOperatorSqlEvaluator extends TypedSqlExpressionEvaluator {
    private final String operator;

    public BinaryOperatorSqlEvaluator(Class<? extends BinarySqlExpression> type, String operator) {
        super(type);
        this.operator = operator;
    }

    @Override
    public EvaluatedSqlExpression evaluateSql(SqlExpression expression, ISqlEvaluationContext context) {
        BinarySqlExpression binary = (BinarySqlExpression)expression;
        return EvaluatedSqlExpression.evaluateToBracketsNeeded(operand(binary.getFirst(), context) + " " + operator
                + " " + operand(binary.getSecond(), context));
    }

    String operand(SqlExpression operand, ISqlEvaluationContext context) {
        return context.evaluate(operand).getSqlWithBracketsIfNeeded();
    }
}
