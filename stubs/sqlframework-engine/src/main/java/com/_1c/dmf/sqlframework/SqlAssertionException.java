// Stand-in for the framework: an assertion of a statement failed, with its message.
package com._1c.dmf.sqlframework;

import java.sql.SQLException;
import java.util.List;

public class SqlAssertionException extends SqlExecutionException {
    private final boolean json;

    public SqlAssertionException(String message, boolean json, SQLException cause, List<String> sql) {
        super(message, cause);
        this.json = json;
    }

    public boolean isJson() {
        return json;
    }
}
