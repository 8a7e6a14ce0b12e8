/*
 * Renders a SelectOperator as one T-SQL SELECT, adding clauses in the fixed order DISTINCT, TOP,
 * select list, INTO, FROM, WHERE, GROUP BY, HAVING, ORDER BY, each only when the operator sets it.
 * Skip and distinct-on have no rendering and throw UnsupportedEvaluableException. Expressions,
 * names and table sources are all rendered by the evaluation context.
 */
package com._1c.dmf.internal.sqlframework.mssql.operators;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.mssql.TableNames;
import com._1c.dmf.sql.operators.Dual;
import com._1c.dmf.sql.operators.SelectOperator;
import com._1c.dmf.sql.operators.SortOrder;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlOperatorEvaluator;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Evaluates {@link SelectOperator}
 */
public class SelectOperatorEvaluator
    implements ISqlOperatorEvaluator<SelectOperator>
{

    @Override
    public Class<SelectOperator> evaluableType()
    {
        return SelectOperator.class;
    }

    @Override
    @SuppressWarnings("null")
    public List<String> evaluateSql(final SelectOperator operator, final ISqlEvaluationContext context)
    {
        // Checked first, so an operator with a skip never reaches the builder; only a row limit,
        // via TOP, is rendered.
        if (operator.getSkip() != null)
        {
            throw new UnsupportedEvaluableException(IMessagesList.Messages.unsupported_select_operator_with_skip(), operator);
        }

        final StringBuilder sb = new StringBuilder();

        sb.append("SELECT ");

        if (operator.isDistinct())
        {
            sb.append("DISTINCT ");
            // Distinct-on is only checked when DISTINCT is set; on a non-distinct operator the
            // list is not looked at.
            if (!operator.getDistinctOn().isEmpty())
            {
                throw new UnsupportedEvaluableException(IMessagesList.Messages.unsupported_select_operator_with_distinct_on(), operator);
            }
        }

        // The limit becomes TOP after DISTINCT, so a limit of 10 with distinct gives SELECT
        // DISTINCT TOP 10 followed by the select list.
        if (operator.getLimit() != null)
        {
            sb.append("TOP ").append(operator.getLimit()).append(" ");
        }

        // Every item is written with an explicit alias as <expression> AS <column name>.
        sb.append(Joiner.on(", ")
            .join(StreamSupport.stream(operator.getSelectList())
                .map(ca -> context.evaluate(ca.getExpression()) + " AS " + context.evaluate(ca.getColumnName()))
                .collect(Collectors.toList())));

        if (operator.getInto() != null)
        {
            sb.append(" INTO ");
            TableNames.appendEvaluatedTableName(sb, operator.getInto(), context);
        }

        // A Dual table source leaves out the FROM clause entirely, so the statement selects
        // expressions only.
        if (!(operator.getTableSource() instanceof Dual))
        {
            sb.append(" FROM ").append(context.evaluate(operator.getTableSource()));
        }

        if (operator.getWhereCondition() != null)
        {
            sb.append(" WHERE ").append(context.evaluate(operator.getWhereCondition()));
        }

        if (operator.getGroupBy().size() > 0)
        {
            sb.append(" GROUP BY ").append(Joiner.on(", ")
                .join(StreamSupport.stream(operator.getGroupBy()).map(context::evaluate).collect(Collectors.toList())));
        }

        if (operator.getHaving() != null)
        {
            sb.append(" HAVING ").append(context.evaluate(operator.getHaving()));
        }

        if (operator.getOrderBy().size() > 0)
        {
            // Only DESC is written; any other sort order, null included, adds nothing, so items a
            // DESC and b ASC give ORDER BY a DESC, b.
            sb.append(" ORDER BY ")
                .append(Joiner
                    .on(", ")
                    .join(
                        StreamSupport
                            .stream(operator.getOrderBy())
                            .map(
                                o -> context
                                    .evaluate(o.getItem())
                                        + (SortOrder.DESC.equals(o.getSortOrder()) ? " DESC" : ""))
                            .collect(Collectors.toList())));
        }

        return ImmutableList.of(sb.toString());
    }

}
