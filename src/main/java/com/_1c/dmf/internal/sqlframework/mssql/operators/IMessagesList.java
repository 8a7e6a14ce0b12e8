/*
 * Declares the localized error texts that the MS SQL Server operator evaluators in this package
 * pass to UnsupportedEvaluableException. The interface is package-private and marked @Localizable;
 * LocalizableFactory builds the instance whose methods return the text, with @DefaultString giving
 * the default wording and each method's argument corresponding to the {0} placeholder.
 */
package com._1c.dmf.internal.sqlframework.mssql.operators;

import com._1c.dmf.sql.DbObjectType;
import com._1c.dmf.sql.operators.CreateTableOperator;
import com._1c.dmf.sql.operators.QueryCombinationType;
import com.e1c.g5.i18n.DefaultString;
import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;

@Localizable
interface IMessagesList
{

	/**
	 * Shared instance, implicitly public static final as an interface field; evaluators call their
	 * message methods on IMessagesList.Messages.
	 */
	IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);
	
    @DefaultString("Alter table for temporary tables is not supported")
    String unsupported_alter_table_for_temp_table();

	@DefaultString("Alter table actions ({0}) is not supported")
    String unsupported_alter_table_action(String actionName);

    @DefaultString("Computed column must be nullable")
    String column_must_be_nullable();

    @DefaultString("Columputed column must not set default expression")
    String column_must_not_set_default_expression();

    /**
     * RenameOperatorEvaluator passes the operator's object type here when its type map has no
     * entry for it.
     */
    @DefaultString("Rename of object with type {0} is not supported")
    String object_type_not_supported(DbObjectType value);

    @DefaultString("Select operator with skip is not supported for MS SQL Server")
    String unsupported_select_operator_with_skip();
    
    @DefaultString("Combination query operator with skip or limit must have order by part for MS SQL Server")
    String combination_query_with_skip_or_limit_must_have_order_by_part();

    @DefaultString("Combination query operator does not support combine ordered queries for MS SQL Server")
    String combination_query_does_not_support_ordered_queries();

    @DefaultString("ALL modifier is not supported for {0} for MS SQL Server")
    String all_modifier_is_not_supported(QueryCombinationType value);

    /**
     * Used by the DROP INDEX, DROP TABLE and DROP VIEW evaluators when the operator's
     * drop-if-exist flag is set.
     */
    @DefaultString("IF EXIST modifier is not supported for MS SQL Server")
    String if_exist_modifier_is_not_supported();

    @DefaultString("IF NOT EXIST modifier is not supported for MS SQL Server")
    String if_not_exist_modifier_is_not_supported();

    @DefaultString("Table constraint {0} is not supported")
    String unsupported_table_constraint(CreateTableOperator.TableConstraint value);

    @DefaultString("Select operator with \"distinct on\" is not supported for MS SQL Server")
    String unsupported_select_operator_with_distinct_on();
}
