// Stand-in for the framework's engine: a function call of any number of arguments.
package com._1c.dmf.sqlframework.engine.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

import java.util.List;

import java8.util.function.Function;

public class VarArgsSqlFunctionEvaluator extends TypedSqlExpressionEvaluator {
    private final String name;
    private final Function<SqlExpression, List<SqlExpression>> arguments;

    public VarArgsSqlFunctionEvaluator(Class<? extends SqlExpression> type, String name,
            Function<SqlExpression, List<SqlExpression>> arguments) {
        super(type);
        this.name = name;
        this.arguments = arguments;
    }

    @Override
    public EvaluatedSqlExpression evaluateSql(SqlExpression expression, ISqlEvaluationContext context) {
        return EvaluatedSqlExpression.evaluateTo(call(name, arguments.apply(expression), context));
    }
}
