package com._1c.dmf.internal.sqlframework.mssql.operators;

import com._1c.dmf.sql.operators.ColumnDefinition;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

/**
 * Evaluates column definition for specific operators: CreateTableOperator, AlterTableOperator
 */
public interface IColumnDefinitionEvaluator
{
    /**
     * 
     * @param columnDefinitionOperator definition of the column to evaluate.
     * @param context                  evaluation context.
     * @param withDeleteConstrainName  whether delete constraint name should be added. 
     * @return string presentation of definition.
     */
    String evaluate(ColumnDefinition columnDefinitionOperator, ISqlEvaluationContext context, boolean withDeleteConstrainName);
}
