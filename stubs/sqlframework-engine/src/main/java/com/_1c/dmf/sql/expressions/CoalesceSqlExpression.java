// Stand-in for the framework's SQL model: the first non-null of its arguments.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import java.util.List;

public class CoalesceSqlExpression extends SqlExpression {
    private final List<SqlExpression> arguments;

    public CoalesceSqlExpression(List<SqlExpression> arguments) {
        this.arguments = arguments;
    }

    public List<SqlExpression> getArguments() {
        return arguments;
    }
}
