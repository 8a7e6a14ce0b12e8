// Stand-in for the framework's kinds of database.
package com._1c.dmf.common;

public enum DatabaseType {
    MS_SQL_SERVER
}
