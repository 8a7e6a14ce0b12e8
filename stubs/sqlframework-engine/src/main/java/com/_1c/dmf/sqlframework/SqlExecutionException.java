// Stand-in for the framework: an error of running statements.
package com._1c.dmf.sqlframework;

import java.sql.SQLException;
import java.util.List;

public class SqlExecutionException extends SqlFrameworkException {
    public SqlExecutionException(String message, SQLException cause, String... sql) {
        super(message, cause);
    }

    public SqlExecutionException(SQLException cause, List<String> sql) {
        super(cause.getMessage(), cause);
    }
}
