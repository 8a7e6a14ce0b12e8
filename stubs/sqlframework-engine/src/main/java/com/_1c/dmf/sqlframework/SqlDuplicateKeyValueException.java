// Stand-in for the framework: the database refused a duplicate key value.
package com._1c.dmf.sqlframework;

import java.sql.SQLException;
import java.util.List;

public class SqlDuplicateKeyValueException extends SqlExecutionException {
    public SqlDuplicateKeyValueException(SQLException cause, List<String> sql) {
        super(cause, sql);
    }
}
