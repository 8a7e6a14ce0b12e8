// Stand-in for the framework: the database refused an unknown time zone.
package com._1c.dmf.sqlframework;

import java.sql.SQLException;
import java.util.List;

public class SqlInvalidTimeZoneException extends SqlExecutionException {
    public SqlInvalidTimeZoneException(SQLException cause, List<String> sql) {
        super(cause, sql);
    }
}
