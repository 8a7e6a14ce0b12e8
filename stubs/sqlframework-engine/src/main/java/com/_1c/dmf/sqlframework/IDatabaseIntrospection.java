// Stand-in for the framework: what a database holds: tables, indexes and views.
package com._1c.dmf.sqlframework;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.CreateIndexOperator;
import com._1c.dmf.sql.operators.CreateTableOperator;

import java.util.Set;

public interface IDatabaseIntrospection {
    Set<CreateTableOperator> getTables();

    boolean tableExists(SqlIdentifier tableName);

    Set<CreateIndexOperator> getIndexes();

    Set<String> getViewNames();
}
