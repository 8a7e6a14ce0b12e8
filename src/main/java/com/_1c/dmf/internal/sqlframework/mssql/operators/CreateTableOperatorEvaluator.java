/*
 * Produces a single CREATE TABLE statement. Each column becomes "name definition" with its
 * constraints kept, and each table constraint follows as PRIMARY KEY or UNIQUE over a column list,
 * optionally named. All parts are joined with commas, columns before constraints, inside
 * parentheses after the table name. The IF NOT EXISTS modifier and any other constraint kind are
 * refused with UnsupportedEvaluableException.
 */
package com._1c.dmf.internal.sqlframework.mssql.operators;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.mssql.TableNames;
import com._1c.dmf.sql.operators.Column;
import com._1c.dmf.sql.operators.CreateTableOperator;
import com._1c.dmf.sql.operators.CreateTableOperator.PrimaryKeyConstraint;
import com._1c.dmf.sql.operators.CreateTableOperator.TableConstraint;
import com._1c.dmf.sql.operators.CreateTableOperator.UniqueConstraint;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlOperatorEvaluator;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.StreamSupport;

/**
 * Evaluates {@link CreateTableOperator}
 */
public class CreateTableOperatorEvaluator
    implements ISqlOperatorEvaluator<CreateTableOperator>
{
    private final IColumnDefinitionEvaluator columnDefinitionEvaluator;

    public CreateTableOperatorEvaluator(IColumnDefinitionEvaluator columnDefinitionEvaluator)
    {
        this.columnDefinitionEvaluator = columnDefinitionEvaluator;
    }

    @Override
    public Class<CreateTableOperator> evaluableType()
    {
        return CreateTableOperator.class;
    }

    @Override
    public List<String> evaluateSql(CreateTableOperator operator, ISqlEvaluationContext context)
    {
        // The create-if-not-exist modifier is refused rather than silently ignored.
        if (operator.isCreateIfNotExist())
        {
            throw new UnsupportedEvaluableException(IMessagesList.Messages.if_not_exist_modifier_is_not_supported(), operator);
        }

        List<String> parts = new ArrayList<>();
        for (Column column : operator.getColumns())
        {
            parts.add(context.evaluate(column.getName()) + " "
                + columnDefinitionEvaluator.evaluate(column.getDefinition(), context, false));
        }
        for (TableConstraint constraint : operator.getConstraints())
        {
            StringBuilder sb = new StringBuilder();
            // An unnamed constraint gets no CONSTRAINT prefix.
            if (constraint.getName() != null)
            {
                sb.append("CONSTRAINT ").append(context.evaluate(constraint.getName())).append(" ");
            }
            if (constraint instanceof PrimaryKeyConstraint)
            {
                sb.append("PRIMARY KEY");
            }
            else if (constraint instanceof UniqueConstraint)
            {
                sb.append("UNIQUE");
            }
            else
            {
                throw new UnsupportedEvaluableException(IMessagesList.Messages.unsupported_table_constraint(constraint),
                    operator);
            }
            // For example, a primary key named pk over columns a and b gives "CONSTRAINT pk
            // PRIMARY KEY (a, b)".
            parts.add(sb.append(" (").append(Joiner.on(", ")
                .join(StreamSupport.stream(constraint.getColumns()).map(context::evaluate).iterator())).append(")").toString());
        }

        StringBuilder sb = new StringBuilder("CREATE TABLE ");
        TableNames.appendEvaluatedTableName(sb, operator.getTable(), context);
        // The result has the shape "CREATE TABLE <table> (<column parts>, <constraint parts>)",
        // with empty parentheses if the operator has neither columns nor constraints.
        return ImmutableList.of(sb.append(" (").append(Joiner.on(", ").join(parts)).append(")").toString());
    }
}
