// Stand-in for the framework: the database refused a lock that could not be had.
package com._1c.dmf.sqlframework;

import java.sql.SQLException;
import java.util.List;

public class SqlLockingException extends SqlExecutionException {
    public SqlLockingException(SQLException cause, List<String> sql) {
        super(cause, sql);
    }
}
