// Stand-in for the framework's base of SQL types.
package com._1c.dmf.sql;

public abstract class SqlType {
}
