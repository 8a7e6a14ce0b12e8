// Stand-in for the framework's engine: maps a dialect's errors to the framework's exceptions; null when it does not know the error.
package com._1c.dmf.sqlframework.engine;

import com._1c.dmf.sqlframework.SqlExecutionException;

import java.sql.SQLException;
import java.util.List;

public interface ISqlExceptionProcessor {
    SqlExecutionException processSqlException(SQLException e, List<String> sql);
}
