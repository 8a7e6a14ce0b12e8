// Stand-in for the framework's SQL model: an expression compared with a list of values.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import java.util.List;

public class InSqlExpression extends SqlExpression {
    private final SqlExpression expression;
    private final List<SqlExpression> values;

    public InSqlExpression(SqlExpression expression, List<SqlExpression> values) {
        this.expression = expression;
        this.values = values;
    }

    public SqlExpression getExpression() {
        return expression;
    }

    public List<SqlExpression> getValues() {
        return values;
    }
}
