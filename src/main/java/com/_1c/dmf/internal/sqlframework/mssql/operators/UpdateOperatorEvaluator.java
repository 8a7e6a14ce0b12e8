/*
 * Renders an UpdateOperator as one T-SQL statement: UPDATE <alias> [WITH (TABLOCK)] SET
 * <assignments> FROM <source> [WHERE <condition>]. The target is written as the alias
 * context.getSqlAlias resolves, while the FROM clause carries the table source, or the update
 * table reference itself when there is none.
 */
package com._1c.dmf.internal.sqlframework.mssql.operators;

import com._1c.dmf.sql.operators.UpdateOperator;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlOperatorEvaluator;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import java.util.List;

import java8.util.stream.StreamSupport;

public class UpdateOperatorEvaluator
    implements ISqlOperatorEvaluator<UpdateOperator>
{

    /**
     * When true, every statement from this instance gets the TABLOCK hint after the target alias.
     */
    private final boolean withTabLock;

    public UpdateOperatorEvaluator(boolean withTabLock)
    {
        this.withTabLock = withTabLock;
    }

    @Override
    public Class<UpdateOperator> evaluableType()
    {
        return UpdateOperator.class;
    }

    @Override
    public List<String> evaluateSql(UpdateOperator operator, ISqlEvaluationContext context)
    {
        StringBuilder sb = new StringBuilder("UPDATE ");

        // CHECKSTYLE:OFF

        sb.append(context.getSqlAlias(operator.getUpdateTableReference().getAlias()));

        if (withTabLock)
        {
            sb.append(" WITH (TABLOCK)");
        }

        // Each assignment becomes <column> = <expression> and they are joined with ", ", so
        // assignments to a and b evaluating to 1 and 2 give SET a = 1, b = 2.
        sb.append(" SET ")
            .append(
                Joiner.on(", ").join(
                    StreamSupport
                        .stream(operator.getColumnAssignments())
                        .map(
                            ca -> context.evaluate(ca.getColumnName()) + " = "
                                    + context.evaluate(ca.getExpression()))
                        .iterator())).append(" FROM ").append(
                context
                    .evaluate(operator.getTableSource() != null ? operator.getTableSource() : operator
                        .getUpdateTableReference()));

        if (operator.getWhere() != null)
        {

            sb.append(" WHERE ").append(context.evaluate(operator.getWhere()));
        }

        // CHECKSTYLE:ON

        return ImmutableList.of(sb.toString());
    }

}
