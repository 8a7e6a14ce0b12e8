// Stand-in for the framework's SQL model: a query used as a value.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.operators.SqlOperator;

public class SubQuerySqlExpression extends SqlExpression {
    private final SqlOperator query;

    public SubQuerySqlExpression(SqlOperator query) {
        this.query = query;
    }

    public SqlOperator getQuery() {
        return query;
    }
}
