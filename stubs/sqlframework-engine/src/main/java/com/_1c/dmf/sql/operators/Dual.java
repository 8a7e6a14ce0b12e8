// Stand-in for the framework's SQL model: no table: a query of one row with no FROM.
package com._1c.dmf.sql.operators;

public class Dual extends TableSource {
}
