/*
 * Turns a TruncateTableOperator into one TRUNCATE TABLE statement; no flags are checked and no
 * exception is raised here.
 */
package com._1c.dmf.internal.sqlframework.mssql.operators;

import com._1c.dmf.internal.sqlframework.mssql.TableNames;
import com._1c.dmf.sql.operators.TruncateTableOperator;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlOperatorEvaluator;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Evaluates {@link TruncateTableOperator}
 */
public class TruncateTableOperatorEvaluator
    implements ISqlOperatorEvaluator<TruncateTableOperator>
{
    @Override
    public Class<TruncateTableOperator> evaluableType()
    {
        return TruncateTableOperator.class;
    }

    @Override
    public List<String> evaluateSql(TruncateTableOperator target, ISqlEvaluationContext context)
    {
        // The keyword prefix is already in the builder, and TableNames.appendEvaluatedTableName
        // adds the evaluated table after it.
        return ImmutableList.of(TableNames.appendEvaluatedTableName(new StringBuilder("TRUNCATE TABLE "), target.getTable(), context)
            .toString());
    }
}
