// Stand-in for the framework's engine: the context of one statement: evaluators, parameters, aliases named T1, T2, ... on first use.
package com._1c.dmf.sqlframework.engine;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.operators.Alias;
import com._1c.dmf.sql.operators.SqlOperator;
import com._1c.dmf.sql.operators.TableSource;
import com._1c.dmf.sqlframework.IDbmsVersion;
import com._1c.dmf.sqlframework.IDbmsVersionProvider;
import com.e1c.annotations.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SqlEvaluationContext implements ISqlEvaluationContext {
    private final SqlEvaluationContextFactory factory;
    private final Map<SqlIdentifier, SqlExpression> parameters;
    private final IDbmsVersionProvider versionProvider;
    private final Map<Alias, String> aliases = new HashMap<>();

    SqlEvaluationContext(SqlEvaluationContextFactory factory, Map<SqlIdentifier, SqlExpression> parameters,
            IDbmsVersionProvider versionProvider) {
        this.factory = factory;
        this.parameters = parameters;
        this.versionProvider = versionProvider;
    }

    @Override
    public EvaluatedSqlExpression evaluate(SqlExpression expression) {
        return factory.<ISqlExpressionEvaluator<SqlExpression>>find(expression).evaluateSql(expression, this);
    }

    @Override
    public String evaluate(SqlIdentifier identifier) {
        return factory.evaluate(identifier);
    }

    @Override
    public String evaluate(TableSource tableSource) {
        return factory.<ITableSourceEvaluator<TableSource>>find(tableSource).evaluateSql(tableSource, this);
    }

    @Override
    public List<String> evaluate(SqlOperator operator) {
        return factory.<ISqlOperatorEvaluator<SqlOperator>>find(operator).evaluateSql(operator, this);
    }

    @Override
    public String evaluateTypeDefinition(SqlType type) {
        return factory.<ISqlTypeEvaluator<SqlType>>find(type).evaluateTypeDefinition(type, this);
    }

    @Override
    public String evaluateConstantLiteral(@Nullable Object value, SqlType type) {
        return factory.<ISqlTypeEvaluator<SqlType>>find(type).evaluateConstantLiteral(value, type, this);
    }

    @Override
    public String getSqlAlias(Alias alias) {
        return aliases.computeIfAbsent(alias, a -> "T" + (aliases.size() + 1));
    }

    @Override
    public SqlExpression getParameter(SqlIdentifier name) {
        SqlExpression value = parameters.get(name);
        if (value == null) {
            throw new IllegalArgumentException("No value for parameter " + name);
        }
        return value;
    }

    @Override
    public IDbmsVersion getDbmsVersion() {
        return versionProvider.getVersion();
    }
}
