// Stand-in for the framework's engine: a function call whose arguments are taken from the expression.
package com._1c.dmf.sqlframework.engine.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.expressions.BinarySqlExpression;
import com._1c.dmf.sql.expressions.UnarySqlExpression;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

import java.util.ArrayList;
import java.util.List;

import java8.util.function.Function;

public class SqlFunctionEvaluator extends TypedSqlExpressionEvaluator {
    private final String name;
    private final Function<SqlExpression, SqlExpression>[] arguments;

    @SafeVarargs
    public SqlFunctionEvaluator(Class<? extends SqlExpression> type, String name,
            Function<SqlExpression, SqlExpression>... arguments) {
        super(type);
        this.name = name;
        this.arguments = arguments;
    }

    public static SqlFunctionEvaluator unaryFunctionEvaluator(Class<? extends UnarySqlExpression> type, String name) {
        return new SqlFunctionEvaluator(type, name, expression -> ((UnarySqlExpression)expression).getOperand());
    }

    public static SqlFunctionEvaluator binaryFunctionEvaluator(Class<? extends BinarySqlExpression> type, String name) {
        return new SqlFunctionEvaluator(type, name, expression -> ((BinarySqlExpression)expression).getFirst(),
                expression -> ((BinarySqlExpression)expression).getSecond());
    }

    @Override
    public EvaluatedSqlExpression evaluateSql(SqlExpression expression, ISqlEvaluationContext context) {
        List<SqlExpression> values = new ArrayList<>();
        for (Function<SqlExpression, SqlExpression> argument : arguments) {
            values.add(argument.apply(expression));
        }
        return EvaluatedSqlExpression.evaluateTo(call(name, values, context));
    }
}
