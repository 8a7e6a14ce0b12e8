/*
 * Renders a DeleteOperator as one T-SQL statement of the form DELETE FROM <alias> [WITH (TABLOCK)]
 * FROM <source> [WHERE <condition>], returned as a single-element immutable list. Every part
 * except the fixed keywords is produced by the evaluation context.
 */
package com._1c.dmf.internal.sqlframework.mssql.operators;

import com._1c.dmf.sql.operators.DeleteOperator;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlOperatorEvaluator;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class DeleteOperatorEvaluator
    implements ISqlOperatorEvaluator<DeleteOperator>
{
    /**
     * Set once per instance; when true, every statement this evaluator builds carries the TABLOCK
     * table hint right after the target alias.
     */
    private final boolean withTabLock;

    public DeleteOperatorEvaluator(boolean withTabLock)
    {
        this.withTabLock = withTabLock;
    }

    @Override
    public Class<DeleteOperator> evaluableType()
    {
        return DeleteOperator.class;
    }

    @Override
    public List<String> evaluateSql(DeleteOperator operator, ISqlEvaluationContext context)
    {
        StringBuilder sb = new StringBuilder();

        // CHECKSTYLE:OFF

        sb.append("DELETE FROM ").append(context.getSqlAlias(operator.getDeleteTableReference().getAlias()));
        if (withTabLock)
        {
            sb.append(" WITH (TABLOCK)");
        }

        // With no separate table source, the delete table reference itself is evaluated as the
        // FROM source.
        sb.append(" FROM ").append(context.evaluate(operator.getTableSource() != null ? operator.getTableSource() : operator.getDeleteTableReference()));

        if (operator.getWhere() != null)
        {
            sb.append(" WHERE ").append(context.evaluate(operator.getWhere()));
        }

        // CHECKSTYLE:ON

        return ImmutableList.of(sb.toString());
    }

}
