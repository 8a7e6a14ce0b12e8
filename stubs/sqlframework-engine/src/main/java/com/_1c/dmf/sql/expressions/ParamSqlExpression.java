// Stand-in for the framework's SQL model: a parameter bound by name when the statement is evaluated.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;

public class ParamSqlExpression extends SqlExpression {
    private final SqlIdentifier name;

    public ParamSqlExpression(SqlIdentifier name) {
        this.name = name;
    }

    public SqlIdentifier getName() {
        return name;
    }
}
