// Stand-in for the framework's engine: makes the row set of a query's result.
package com._1c.dmf.sqlframework.engine;

import com._1c.dmf.sql.ISqlRowSet;

import java.sql.ResultSet;
import java.sql.Statement;

public interface ISqlRowSetFactory {
    ISqlRowSet create(Statement statement, ResultSet resultSet);
}
