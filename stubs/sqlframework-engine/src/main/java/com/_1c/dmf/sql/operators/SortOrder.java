// Stand-in for the framework's SQL model: sort order.
package com._1c.dmf.sql.operators;

public enum SortOrder {
    ASC, DESC
}
