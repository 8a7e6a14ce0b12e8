/*
 * Turns an ALTER TABLE operator into SQL Server statements, one for each action instead of one
 * combined statement. Each action gets its own "ALTER TABLE <table>" prefix, followed by an ADD,
 * ALTER COLUMN or DROP COLUMN clause. Column types and attributes come from the injected column
 * definition evaluator, which is told to leave out constraints when the clause is ALTER COLUMN.
 * Temporary tables are refused before any statement is built, and an unknown action kind is
 * refused in the middle of the loop.
 */
package com._1c.dmf.internal.sqlframework.mssql.operators;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.mssql.TableNames;
import com._1c.dmf.sql.operators.AlterTableOperator;
import com._1c.dmf.sql.operators.AlterTableOperator.AddColumn;
import com._1c.dmf.sql.operators.AlterTableOperator.AlterColumn;
import com._1c.dmf.sql.operators.AlterTableOperator.AlterTableAction;
import com._1c.dmf.sql.operators.AlterTableOperator.ColumnAction;
import com._1c.dmf.sql.operators.AlterTableOperator.DropColumn;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlOperatorEvaluator;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Evaluates {@link AlterTableOperator}: a statement per action
 */
public class AlterTableOperatorEvaluator
    implements ISqlOperatorEvaluator<AlterTableOperator>
{
    private final IColumnDefinitionEvaluator columnDefinitionEvaluator;

    public AlterTableOperatorEvaluator(IColumnDefinitionEvaluator columnDefinitionEvaluator)
    {
        this.columnDefinitionEvaluator = columnDefinitionEvaluator;
    }

    @Override
    public Class<AlterTableOperator> evaluableType()
    {
        return AlterTableOperator.class;
    }

    @Override
    public List<String> evaluateSql(AlterTableOperator operator, ISqlEvaluationContext context)
    {
        // This is checked before the loop, so a temporary table produces no statements at all.
        if (operator.getTable().isTemporary())
        {
            throw new UnsupportedEvaluableException(IMessagesList.Messages.unsupported_alter_table_for_temp_table(), operator);
        }

        ImmutableList.Builder<String> statements = ImmutableList.builder();
        for (AlterTableAction action : operator.getActions())
        {
            // A fresh builder is made for each action, and the table name is evaluated again each
            // time. For example, two actions give two separate statements: "ALTER TABLE <table>
            // ADD <column> <definition>" and "ALTER TABLE <table> DROP COLUMN <column>".
            StringBuilder sb = TableNames.appendEvaluatedTableName(new StringBuilder("ALTER TABLE "), operator.getTable(), context);
            if (action instanceof AddColumn || action instanceof AlterColumn)
            {
                ColumnAction columnAction = (ColumnAction)action;
                // The same flag picks the keyword and is passed as withDeleteConstrainName. ALTER
                // COLUMN therefore gets only type, collation and nullability, while ADD keeps
                // IDENTITY, DEFAULT and PRIMARY KEY.
                boolean alter = action instanceof AlterColumn;
                sb.append(alter ? " ALTER COLUMN " : " ADD ")
                    .append(context.evaluate(columnAction.getColumn().getName())).append(" ")
                    .append(columnDefinitionEvaluator.evaluate(columnAction.getColumn().getDefinition(), context, alter));
            }
            else if (action instanceof DropColumn)
            {
                sb.append(" DROP COLUMN ").append(context.evaluate(((DropColumn)action).getColumnName()));
            }
            else
            {
                // Any other action subclass aborts the whole operator, and the statements already
                // built for earlier actions are discarded with the local builder.
                throw new UnsupportedEvaluableException(
                    IMessagesList.Messages.unsupported_alter_table_action(action.getClass().getSimpleName()), operator);
            }
            statements.add(sb.toString());
        }
        // The list has one entry for each action, in action order, and is empty when the operator
        // has no actions.
        return statements.build();
    }
}
