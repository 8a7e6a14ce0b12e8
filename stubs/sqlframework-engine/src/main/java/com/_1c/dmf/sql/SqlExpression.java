// Stand-in for the framework's base of SQL expressions.
package com._1c.dmf.sql;

public abstract class SqlExpression {
}
