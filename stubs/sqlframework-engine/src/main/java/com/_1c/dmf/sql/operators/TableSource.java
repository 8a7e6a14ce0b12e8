// Stand-in for the framework's SQL model: the base of what a query reads rows from.
package com._1c.dmf.sql.operators;

public abstract class TableSource {
}
