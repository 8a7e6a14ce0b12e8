// Stand-in for the framework: the database refused a value that could not be computed.
package com._1c.dmf.sqlframework;

import java.sql.SQLException;
import java.util.List;

public class SqlComputingException extends SqlExecutionException {
    public SqlComputingException(SQLException cause, List<String> sql) {
        super(cause, sql);
    }
}
