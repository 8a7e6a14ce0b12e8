// Stand-in for the framework's SQL model: a call of a database function by name.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import java.util.List;

public class SqlFunctionSqlExpression extends SqlExpression {
    private final String name;
    private final List<SqlExpression> arguments;

    public SqlFunctionSqlExpression(String name, List<SqlExpression> arguments) {
        this.name = name;
        this.arguments = arguments;
    }

    public String getName() {
        return name;
    }

    public List<SqlExpression> getArguments() {
        return arguments;
    }
}
