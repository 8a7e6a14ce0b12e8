// Stand-in for the framework's SQL model: the base of operators, each evaluated into SQL statements.
package com._1c.dmf.sql.operators;

public abstract class SqlOperator {
}
