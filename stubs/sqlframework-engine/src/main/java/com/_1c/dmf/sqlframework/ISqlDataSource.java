// Stand-in for the framework: the source of connections to one database.
package com._1c.dmf.sqlframework;

public interface ISqlDataSource {
    ISqlConnection getConnection();

    IDatabaseIntrospection getIntrospection();
}
