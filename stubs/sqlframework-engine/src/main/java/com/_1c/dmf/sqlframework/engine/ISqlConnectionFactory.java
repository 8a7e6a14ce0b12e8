// Stand-in for the framework's engine: wraps a JDBC connection for a dialect.
package com._1c.dmf.sqlframework.engine;

import com._1c.dmf.sqlframework.IDbmsVersionProvider;
import com._1c.dmf.sqlframework.ISqlConnection;

import java.sql.Connection;

public interface ISqlConnectionFactory {
    ISqlConnection createSqlConnection(Connection connection, IDbmsVersionProvider versionProvider);
}
