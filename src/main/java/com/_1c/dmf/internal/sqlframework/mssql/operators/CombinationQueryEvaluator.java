/*
 * Renders a set operation over several SELECT queries as one SQL Server statement. It first
 * enforces three rules: skip or limit needs an ORDER BY on the combination, ALL is allowed only
 * with UNION, and member queries may not have their own ORDER BY. Each member is evaluated
 * separately and must yield exactly one statement. The members are joined with the combination
 * keyword, and ORDER BY, OFFSET and FETCH are appended in that order.
 */
package com._1c.dmf.internal.sqlframework.mssql.operators;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.operators.CombinationQuery;
import com._1c.dmf.sql.operators.QueryCombinationType;
import com._1c.dmf.sql.operators.SelectOperator;
import com._1c.dmf.sql.operators.SortOrder;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlOperatorEvaluator;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Evaluates {@link CombinationQuery}: UNION, INTERSECT or EXCEPT of queries, then ORDER BY, OFFSET and FETCH
 */
public class CombinationQueryEvaluator
    implements ISqlOperatorEvaluator<CombinationQuery>
{
    @Override
    public Class<CombinationQuery> evaluableType()
    {
        return CombinationQuery.class;
    }

    @Override
    public List<String> evaluateSql(CombinationQuery operator, ISqlEvaluationContext context)
    {
        // The OFFSET and FETCH clauses written below are only valid after an ORDER BY in SQL
        // Server, so skip or limit without sort items is refused here.
        if ((operator.getSkip() != null || operator.getLimit() != null) && operator.getOrderBy().isEmpty())
        {
            throw new UnsupportedEvaluableException(
                IMessagesList.Messages.combination_query_with_skip_or_limit_must_have_order_by_part(), operator);
        }
        if (operator.isAll() && operator.getCombinationType() != QueryCombinationType.UNION)
        {
            throw new UnsupportedEvaluableException(
                IMessagesList.Messages.all_modifier_is_not_supported(operator.getCombinationType()), operator);
        }
        for (SelectOperator query : operator.getQueries())
        {
            if (!query.getOrderBy().isEmpty())
            {
                throw new UnsupportedEvaluableException(
                    IMessagesList.Messages.combination_query_does_not_support_ordered_queries(), operator);
            }
        }

        // The separator is the combination type's string form padded with spaces, with ALL added
        // when set, so members appear in list order between the separators.
        StringBuilder sb = new StringBuilder(Joiner.on(" " + operator.getCombinationType() + (operator.isAll() ? " ALL " : " "))
            .join(StreamSupport.stream(operator.getQueries())
                .map(query -> Iterables.getOnlyElement(context.evaluate(query)))
                .collect(Collectors.toList())));

        if (!operator.getOrderBy().isEmpty())
        {
            sb.append(" ORDER BY ").append(Joiner.on(", ").join(StreamSupport.stream(operator.getOrderBy())
                .map(o -> context.evaluate(o.getItem()) + (SortOrder.DESC.equals(o.getSortOrder()) ? " DESC" : ""))
                .collect(Collectors.toList())));
        }
        // A limit without a skip still needs OFFSET. For example, limit 10 and no skip gives "
        // OFFSET 0 ROWS FETCH NEXT 10 ROWS ONLY", while skip 5 without a limit gives just " OFFSET
        // 5 ROWS".
        if (operator.getSkip() != null || operator.getLimit() != null)
        {
            sb.append(" OFFSET ").append(operator.getSkip() != null ? operator.getSkip() : 0).append(" ROWS");
        }
        if (operator.getLimit() != null)
        {
            sb.append(" FETCH NEXT ").append(operator.getLimit()).append(" ROWS ONLY");
        }
        return ImmutableList.of(sb.toString());
    }
}
