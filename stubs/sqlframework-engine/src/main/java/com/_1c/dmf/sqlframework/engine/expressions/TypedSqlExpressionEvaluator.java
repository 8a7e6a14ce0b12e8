// Stand-in for the framework's engine: the base of the generic evaluators, which are given the class they evaluate.
package com._1c.dmf.sqlframework.engine.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.operators.SqlOperator;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlExpressionEvaluator;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;

import java.util.List;

import java8.util.stream.StreamSupport;

abstract class TypedSqlExpressionEvaluator implements ISqlExpressionEvaluator<SqlExpression> {
    private final Class<? extends SqlExpression> type;

    TypedSqlExpressionEvaluator(Class<? extends SqlExpression> type) {
        this.type = type;
    }

    @Override
    public Class<? extends SqlExpression> evaluableType() {
        return type;
    }

    static String call(String name, List<SqlExpression> arguments, ISqlEvaluationContext context) {
        return name + "(" + Joiner.on(", ").join(StreamSupport.stream(arguments).map(context::evaluate).iterator()) + ")";
    }

    static String query(SqlOperator query, ISqlEvaluationContext context) {
        return "(" + Iterables.getOnlyElement(context.evaluate(query)) + ")";
    }
}
