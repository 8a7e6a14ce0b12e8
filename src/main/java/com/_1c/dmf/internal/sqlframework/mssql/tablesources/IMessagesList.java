/*
 * Localizable error messages for the table-source evaluators in this package. Each method returns
 * its default string with the arguments filled into the numbered placeholders.
 */
package com._1c.dmf.internal.sqlframework.mssql.tablesources;

import com._1c.dmf.sql.operators.JoinedTable;
import com.e1c.g5.i18n.DefaultString;
import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;

@Localizable
interface IMessagesList
{

	/**
	 * A single shared instance that LocalizableFactory builds from the annotated methods; the
	 * evaluators call through it.
	 */
	IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

	@DefaultString("Dual table source does not support evaluation. Dual table source must be processed in up expression.")
	String dual_table_source_evaluation_not_supported();

	@DefaultString("Join Type {0} is not supported")
	String unsupported_join_type(JoinedTable.JoinType joinType);

	/**
	 * {0} receives the statement count and {1} the statements joined with "; ".
	 */
	@DefaultString("Cannot evaluate select operator because table source has been evaluated into {0} sql queries ({1})."
			+ " Table source must evaluate into exactly 1 query.")
	String table_source_has_been_evaluated_into_several_queries(int size, String queries);
}
