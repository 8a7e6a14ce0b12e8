// Stand-in for the framework's SQL model: CREATE VIEW.
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;

public class CreateViewOperator extends SqlOperator {
    private final SqlIdentifier viewName;
    private final SqlOperator query;

    public CreateViewOperator(SqlIdentifier viewName, SqlOperator query) {
        this.viewName = viewName;
        this.query = query;
    }

    public SqlIdentifier getViewName() {
        return viewName;
    }

    public SqlOperator getQuery() {
        return query;
    }
}
