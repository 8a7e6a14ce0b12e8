// Stand-in for the framework's engine: x LIKE pattern.
package com._1c.dmf.sqlframework.engine.expressions;

import com._1c.dmf.sql.expressions.LikeSqlExpression;

public class StandardSqlLikeOperatorEvaluator extends BinaryOperatorSqlEvaluator {
    public StandardSqlLikeOperatorEvaluator() {
        super(LikeSqlExpression.class, "LIKE");
    }
}
