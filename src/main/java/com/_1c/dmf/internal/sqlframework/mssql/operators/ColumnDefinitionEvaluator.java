/*
 * Builds the text that follows a column name by appending to one StringBuilder in a fixed order:
 * type, COLLATE, IDENTITY, NULL or NOT NULL, DEFAULT, PRIMARY KEY. A computed column
 * short-circuits to "AS (expression)" alone, and it must be nullable and carry no default. The
 * CREATE TABLE evaluator passes false for the flag, and the ALTER TABLE evaluator passes true only
 * for ALTER COLUMN.
 */
package com._1c.dmf.internal.sqlframework.mssql.operators;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.operators.ColumnDefinition;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

/**
 * Evaluates {@link ColumnDefinition}: what follows the name of a column in CREATE TABLE and ALTER TABLE.
 * With {@code withDeleteConstrainName} the constraints of the column (DEFAULT, IDENTITY, PRIMARY KEY) are left out,
 * as ALTER COLUMN takes none of them.
 */
public class ColumnDefinitionEvaluator
    implements IColumnDefinitionEvaluator
{
    @Override
    public String evaluate(ColumnDefinition columnDefinition, ISqlEvaluationContext context, boolean withDeleteConstrainName)
    {
        StringBuilder sb = new StringBuilder();
        // For a computed column, type, collation, identity and primary key are ignored, and the
        // flag has no effect on this branch.
        if (columnDefinition.getComputedExpression() != null)
        {
            if (!columnDefinition.isNullable())
            {
                throw new UnsupportedEvaluableException(IMessagesList.Messages.column_must_be_nullable(), columnDefinition);
            }
            if (columnDefinition.getDefaultValue() != null)
            {
                throw new UnsupportedEvaluableException(IMessagesList.Messages.column_must_not_set_default_expression(),
                    columnDefinition);
            }
            // For example, an expression that evaluates to "a + b" yields "AS (a + b)".
            return sb.append("AS (").append(context.evaluate(columnDefinition.getComputedExpression())).append(")").toString();
        }

        sb.append(context.evaluateTypeDefinition(columnDefinition.getType()));
        if (columnDefinition.getCollation() != null)
        {
            sb.append(" COLLATE ").append(columnDefinition.getCollation());
        }
        if (columnDefinition.isIdentity() && !withDeleteConstrainName)
        {
            sb.append(" IDENTITY");
        }
        // Nullability is always written out explicitly, including for ALTER COLUMN, where the flag
        // drops everything else except type and collation.
        sb.append(columnDefinition.isNullable() ? " NULL" : " NOT NULL");
        if (columnDefinition.getDefaultValue() != null && !withDeleteConstrainName)
        {
            // The default is rendered as a constant literal of the column's own type, not as a
            // general expression.
            sb.append(" DEFAULT ")
                .append(context.evaluateConstantLiteral(columnDefinition.getDefaultValue(), columnDefinition.getType()));
        }
        if (columnDefinition.isPrimaryKey() && !withDeleteConstrainName)
        {
            sb.append(" PRIMARY KEY");
        }
        return sb.toString();
    }
}
