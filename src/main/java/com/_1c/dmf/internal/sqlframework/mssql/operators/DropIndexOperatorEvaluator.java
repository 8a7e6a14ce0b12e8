/*
 * Turns a DropIndexOperator into one statement, DROP INDEX <index> ON <table>, and rejects
 * operators flagged drop-if-exist by throwing UnsupportedEvaluableException with a localized
 * message.
 */
package com._1c.dmf.internal.sqlframework.mssql.operators;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.mssql.TableNames;
import com._1c.dmf.sql.operators.DropIndexOperator;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlOperatorEvaluator;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Evaluates {@link DropIndexOperator}
 */
public class DropIndexOperatorEvaluator
    implements ISqlOperatorEvaluator<DropIndexOperator>
{

    @Override
    public Class<DropIndexOperator> evaluableType()
    {
        return DropIndexOperator.class;
    }

    @Override
    public List<String> evaluateSql(DropIndexOperator operator, ISqlEvaluationContext context)
    {
        // The check runs before any text is built, so a rejected operator yields no partial
        // output.
        if (operator.isDropIfExist())
        {
            throw new UnsupportedEvaluableException(IMessagesList.Messages.if_exist_modifier_is_not_supported(), operator);
        }
        // TableNames.appendEvaluatedTableName appends the evaluated table after the ON keyword,
        // and its result is turned into the statement text.
        return ImmutableList.of(TableNames.appendEvaluatedTableName(new StringBuilder("DROP INDEX ")
            .append(context.evaluate(operator.getIndexName()))
            .append(" ON "), operator.getTable(), context).toString());
    }
}
