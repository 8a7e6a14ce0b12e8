/*
 * Turns a DropViewOperator into one DROP VIEW statement, refusing operators that request
 * drop-if-exist.
 */
package com._1c.dmf.internal.sqlframework.mssql.operators;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.operators.DropViewOperator;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlOperatorEvaluator;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class DropViewOperatorEvaluator implements ISqlOperatorEvaluator<DropViewOperator>
{

	@Override
	public Class<DropViewOperator> evaluableType()
	{
        return DropViewOperator.class;
	}

	@Override
	public List<String> evaluateSql(DropViewOperator target, ISqlEvaluationContext context)
    {
        // As in the other drop evaluators, the if-exists flag has no rendering here and raises
        // UnsupportedEvaluableException.
        if (target.isDropIfExist())
        {
            throw new UnsupportedEvaluableException(IMessagesList.Messages.if_exist_modifier_is_not_supported(), target);
        }
        // The view name is rendered by context.evaluate directly, not through TableNames.
        String sql = "DROP VIEW " + context.evaluate(target.getViewName());
	    return ImmutableList.of(sql);
	}

}
