// Stand-in for the framework's engine: takes a broken JDBC connection out of its pool.
package com._1c.dmf.sqlframework.engine;

import java.sql.Connection;

public interface ISqlConnectionEvicter {
    void evict(Connection connection);
}
