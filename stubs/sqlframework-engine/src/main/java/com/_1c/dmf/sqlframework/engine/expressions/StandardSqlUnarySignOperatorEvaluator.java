// Stand-in for the framework's engine: the unary minus.
package com._1c.dmf.sqlframework.engine.expressions;

import com._1c.dmf.sql.expressions.UnaryMinusSqlExpression;

public class StandardSqlUnarySignOperatorEvaluator extends UnaryOperatorSqlEvaluator {
    public StandardSqlUnarySignOperatorEvaluator() {
        super(UnaryMinusSqlExpression.class, UnaryOperatorType.PREFIX, "-");
    }
}
