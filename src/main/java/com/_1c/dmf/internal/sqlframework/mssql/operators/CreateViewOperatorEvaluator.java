/*
 * Produces one "CREATE VIEW <name> AS <query>" statement. The query is evaluated through the
 * context and must yield exactly one statement, because getOnlyElement throws otherwise.
 */
package com._1c.dmf.internal.sqlframework.mssql.operators;

import com._1c.dmf.sql.operators.CreateViewOperator;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlOperatorEvaluator;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.List;

/**
 * Evaluates {@link CreateViewOperator}
 */
public class CreateViewOperatorEvaluator
    implements ISqlOperatorEvaluator<CreateViewOperator>
{
    @Override
    public Class<CreateViewOperator> evaluableType()
    {
        return CreateViewOperator.class;
    }

    @Override
    public List<String> evaluateSql(CreateViewOperator operator, ISqlEvaluationContext context)
    {
        return ImmutableList.of("CREATE VIEW " + context.evaluate(operator.getViewName()) + " AS "
            + Iterables.getOnlyElement(context.evaluate(operator.getQuery())));
    }
}
