// Stand-in for the framework's SQL model: whether a query has rows.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.operators.SqlOperator;

public class ExistsSqlExpression extends SubQuerySqlExpression {
    public ExistsSqlExpression(SqlOperator query) {
        super(query);
    }
}
