// Stand-in for the framework's SQL model: a hash of an expression by an algorithm.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

public class HashBytesSqlExpression extends SqlExpression {
    private final String algorithm;
    private final SqlExpression expression;

    public HashBytesSqlExpression(String algorithm, SqlExpression expression) {
        this.algorithm = algorithm;
        this.expression = expression;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public SqlExpression getExpression() {
        return expression;
    }
}
