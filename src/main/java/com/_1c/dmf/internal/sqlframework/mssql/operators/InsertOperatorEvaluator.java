/*
 * Renders an InsertOperator as one INSERT INTO statement: the table, an optional TABLOCK hint, the
 * parenthesized column list, then a VALUES list and the text of an evaluated table source, each
 * added only when its part is non-null.
 */
package com._1c.dmf.internal.sqlframework.mssql.operators;

import com._1c.dmf.internal.sqlframework.mssql.TableNames;
import com._1c.dmf.sql.operators.InsertOperator;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlOperatorEvaluator;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.List;

import java8.util.stream.StreamSupport;

/**
 * Evaluates {@link InsertOperator}
 */
public class InsertOperatorEvaluator
    implements ISqlOperatorEvaluator<InsertOperator>
{

    private final boolean withTabLock;

    public InsertOperatorEvaluator(boolean withTabLock)
    {
        this.withTabLock = withTabLock;
    }

    @Override
    public Class<InsertOperator> evaluableType()
    {
        return InsertOperator.class;
    }

	@SuppressWarnings("null")
    @Override
    public List<String> evaluateSql(InsertOperator operator, ISqlEvaluationContext context)
    {
        StringBuilder sb = new StringBuilder();

        sb.append("INSERT INTO ");
        TableNames.appendEvaluatedTableName(sb, operator.getIntoTable(), context);
        if (withTabLock)
        {
            sb.append(" WITH (TABLOCK)");
        }
        // Columns are evaluated one by one and joined with ", "; the trailing space separates the
        // list from VALUES or the source text, so columns evaluating to a and b give "(a, b) ".
        sb.append(" (").append(Joiner.on(", ").join(StreamSupport.stream(operator.getColumns())
            .map(context::evaluate).iterator())).append(") ");

        if (operator.getValues() != null)
        {
            sb.append("VALUES (").append(Joiner.on(", ").join(StreamSupport.stream(operator.getValues())
                .map(context::evaluate).iterator())).append(")");
        }

        if (operator.getDmlTableSource() != null)
        {
            // Iterables.getOnlyElement throws unless evaluating the table source gives exactly one
            // string.
            sb.append(Iterables.getOnlyElement(context.evaluate(operator.getDmlTableSource())));
        }

        return ImmutableList.of(sb.toString());
    }

}
