// Stand-in for the framework: an error of the connection to the database.
package com._1c.dmf.sqlframework;

import java.sql.SQLException;

public class SqlConnectionException extends SqlFrameworkException {
    public SqlConnectionException(String message, SQLException cause) {
        super(message, cause);
    }
}
