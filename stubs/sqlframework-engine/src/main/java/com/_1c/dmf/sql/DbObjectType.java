// Stand-in for the framework's kinds of database objects.
package com._1c.dmf.sql;

public enum DbObjectType {
    TABLE, COLUMN, INDEX, VIEW
}
