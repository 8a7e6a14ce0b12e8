/*
 * Produces one CREATE INDEX statement from the optional UNIQUE and CLUSTERED keywords, the
 * evaluated index name, the table name written through TableNames, and the evaluated columns. The
 * columns are comma-separated inside parentheses, in the operator's order.
 */
package com._1c.dmf.internal.sqlframework.mssql.operators;

import com._1c.dmf.internal.sqlframework.mssql.TableNames;
import com._1c.dmf.sql.operators.CreateIndexOperator;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlOperatorEvaluator;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import java.util.List;

import java8.util.stream.StreamSupport;

/**
 * Evaluates {@link CreateIndexOperator}
 */
public class CreateIndexOperatorEvaluator
    implements ISqlOperatorEvaluator<CreateIndexOperator>
{
    @Override
    public Class<CreateIndexOperator> evaluableType()
    {
        return CreateIndexOperator.class;
    }

    @Override
    public List<String> evaluateSql(CreateIndexOperator operator, ISqlEvaluationContext context)
    {
        StringBuilder sb = new StringBuilder("CREATE ");
        if (operator.isUnique())
        {
            sb.append("UNIQUE ");
        }
        // UNIQUE always precedes CLUSTERED when both are set, giving for example "CREATE UNIQUE
        // CLUSTERED INDEX ix ON t (a, b)". Nothing is written for a non-clustered index.
        if (operator.isClustered())
        {
            sb.append("CLUSTERED ");
        }
        sb.append("INDEX ").append(context.evaluate(operator.getIndexName())).append(" ON ");
        TableNames.appendEvaluatedTableName(sb, operator.getTable(), context);
        // Joiner consumes the stream's iterator directly, so an empty column list yields "()".
        sb.append(" (").append(Joiner.on(", ")
            .join(StreamSupport.stream(operator.getColumns()).map(context::evaluate).iterator())).append(")");
        return ImmutableList.of(sb.toString());
    }
}
