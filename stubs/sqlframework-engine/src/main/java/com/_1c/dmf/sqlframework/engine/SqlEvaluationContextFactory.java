// Stand-in for the framework's engine: makes contexts that find each evaluator by the class of the object, walking up its superclasses.
package com._1c.dmf.sqlframework.engine;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sqlframework.IDbmsVersionProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SqlEvaluationContextFactory implements ISqlEvaluationContextFactory {
    private final ISqlIdentifierEvaluator identifierEvaluator;
    private final Map<Class<?>, ISqlEvaluator<?>> evaluators = new HashMap<>();

    public SqlEvaluationContextFactory(ISqlIdentifierEvaluator identifierEvaluator,
            Set<ISqlTypeEvaluator<?>> typeEvaluators, Set<ISqlExpressionEvaluator<?>> expressionEvaluators,
            Set<ISqlOperatorEvaluator<?>> operatorEvaluators, Set<ITableSourceEvaluator<?>> tableSourceEvaluators) {
        this.identifierEvaluator = identifierEvaluator;
        for (Set<? extends ISqlEvaluator<?>> set : List.of(typeEvaluators, expressionEvaluators,
                operatorEvaluators, tableSourceEvaluators)) {
            for (ISqlEvaluator<?> evaluator : set) {
                evaluators.put(evaluator.evaluableType(), evaluator);
            }
        }
    }

    @Override
    public ISqlEvaluationContext create(Map<SqlIdentifier, SqlExpression> parameters,
            IDbmsVersionProvider versionProvider) {
        return new SqlEvaluationContext(this, parameters, versionProvider);
    }

    String evaluate(SqlIdentifier identifier) {
        return identifierEvaluator.evaluate(identifier);
    }

    @SuppressWarnings("unchecked")
    <E> E find(Object evaluable) {
        for (Class<?> type = evaluable.getClass(); type != null; type = type.getSuperclass()) {
            ISqlEvaluator<?> evaluator = evaluators.get(type);
            if (evaluator != null) {
                return (E)evaluator;
            }
        }
        throw new UnsupportedEvaluableException("No evaluator for " + evaluable.getClass().getName(), evaluable);
    }
}
