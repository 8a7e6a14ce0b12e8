// Stand-in for the framework's query result: rows read one by one.
package com._1c.dmf.sql;

public interface ISqlRowSet extends ISqlRow, AutoCloseable {
    boolean next();

    @Override
    void close();
}
