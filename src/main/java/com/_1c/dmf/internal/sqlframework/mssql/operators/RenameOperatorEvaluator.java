/*
 * Produces an EXEC sp_rename call for a column, index or table, and throws
 * UnsupportedEvaluableException for any other object type.
 */
package com._1c.dmf.internal.sqlframework.mssql.operators;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.DbObjectType;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.RenameOperator;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlOperatorEvaluator;
import com.e1c.annotations.Nullable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;

public class RenameOperatorEvaluator
    implements ISqlOperatorEvaluator<RenameOperator>
{
    /**
     * Maps each supported object type to the type argument of sp_rename; tables map to "Object".
     */
    private static final ImmutableMap<DbObjectType, String> objectTypeNames;

    static
    {
        objectTypeNames =
            ImmutableMap.of(DbObjectType.COLUMN, "COLUMN", DbObjectType.INDEX, "INDEX", DbObjectType.TABLE, "Object");
    }

    @Override
    public Class<RenameOperator> evaluableType()
    {
        return RenameOperator.class;
    }

    @Override
    public List<String> evaluateSql(RenameOperator operator, ISqlEvaluationContext context)
    {
        // ImmutableMap.containsKey returns false for null, so a null object type is rejected here
        // too.
        if (!objectTypeNames.containsKey(operator.getObjectType()))
        {
            throw new UnsupportedEvaluableException(IMessagesList.Messages.object_type_not_supported(operator.getObjectType()),
                operator);
        }
        // Names are inserted via getName() without context evaluation; parent T, old name c, new
        // name d and type COLUMN give EXEC sp_rename N'T.c', N'd', N'COLUMN'.
        return ImmutableList.of("EXEC sp_rename N'" + createFullName(operator.getParentName(), operator.getOldName())
            + "', N'" + operator.getNewName().getName() + "', N'" + objectTypeNames.get(operator.getObjectType()) + "'");
    }

    /**
     * Qualifies the old name with its parent when one is given: T and c give T.c, while a null
     * parent gives just c.
     */
    private String createFullName(@Nullable SqlIdentifier parentName, SqlIdentifier name)
    {
        if (parentName != null)
        {
            return parentName.getName() + "." + name.getName();
        }
        return name.getName();
    }
}
