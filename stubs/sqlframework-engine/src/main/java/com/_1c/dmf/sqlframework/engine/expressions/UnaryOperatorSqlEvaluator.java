// Stand-in for the framework's engine: a prefix or postfix operator of one operand.
package com._1c.dmf.sqlframework.engine.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.expressions.UnarySqlExpression;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

public class UnaryOperatorSqlEvaluator extends TypedSqlExpressionEvaluator {
    private final UnaryOperatorType operatorType;
    private final String operator;

    public UnaryOperatorSqlEvaluator(Class<? extends UnarySqlExpression> type, UnaryOperatorType operatorType,
            String operator) {
        super(type);
        this.operatorType = operatorType;
        this.operator = operator;
    }

    @Override
    public EvaluatedSqlExpression evaluateSql(SqlExpression expression, ISqlEvaluationContext context) {
        String operand = context.evaluate(((UnarySqlExpression)expression).getOperand()).getSqlWithBracketsIfNeeded();
        return EvaluatedSqlExpression.evaluateToBracketsNeeded(
                operatorType == UnaryOperatorType.PREFIX ? operator + " " + operand : operand + " " + operator);
    }

    public enum UnaryOperatorType {
        PREFIX, POSTFIX
    }
}
