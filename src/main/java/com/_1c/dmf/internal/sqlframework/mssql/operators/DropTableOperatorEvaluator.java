/*
 * Turns a DropTableOperator into one DROP TABLE statement whose table name comes from
 * TableNames.appendEvaluatedTableName.
 */
package com._1c.dmf.internal.sqlframework.mssql.operators;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.mssql.TableNames;
import com._1c.dmf.sql.operators.DropTableOperator;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlOperatorEvaluator;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Evaluates {@link DropTableOperator}
 */
public class DropTableOperatorEvaluator
    implements ISqlOperatorEvaluator<DropTableOperator>
{

    @Override
    public Class<DropTableOperator> evaluableType()
    {
        return DropTableOperator.class;
    }

    @Override
    public List<String> evaluateSql(DropTableOperator operator, ISqlEvaluationContext context)
    {
        // Operators asking for drop-if-exist are rejected with UnsupportedEvaluableException
        // rather than rendered without the condition.
        if (operator.isDropIfExist())
        {
            throw new UnsupportedEvaluableException(IMessagesList.Messages.if_exist_modifier_is_not_supported(), operator);
        }
        // The builder starts with the keywords and a trailing space, so the appended table name
        // follows directly, giving DROP TABLE <table>.
        return ImmutableList.of(TableNames.appendEvaluatedTableName(new StringBuilder("DROP TABLE "), operator.getTable(), context).toString());
    }
}
