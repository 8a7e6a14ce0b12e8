// Stand-in for the framework's engine: an aggregate function of one operand, over distinct values or all.
package com._1c.dmf.sqlframework.engine.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

import java8.util.function.Function;
import java8.util.function.Predicate;

public class SqlFunctionWithDistinctEvaluator extends TypedSqlExpressionEvaluator {
    private final String name;
    private final Predicate<SqlExpression> distinct;
    private final Function<SqlExpression, SqlExpression> operand;

    public SqlFunctionWithDistinctEvaluator(Class<? extends SqlExpression> type, String name,
            Predicate<SqlExpression> distinct, Function<SqlExpression, SqlExpression> operand) {
        super(type);
        this.name = name;
        this.distinct = distinct;
        this.operand = operand;
    }

    @Override
    public EvaluatedSqlExpression evaluateSql(SqlExpression expression, ISqlEvaluationContext context) {
        return EvaluatedSqlExpression.evaluateTo(name + "(" + (distinct.test(expression) ? "DISTINCT " : "")
                + context.evaluate(operand.apply(expression)) + ")");
    }
}
