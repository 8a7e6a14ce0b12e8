// Stand-in for the framework's SQL model: how the queries of a combination query are combined.
package com._1c.dmf.sql.operators;

public enum QueryCombinationType {
    UNION, INTERSECT, EXCEPT
}
