// Stand-in for the framework's SQL model: DROP VIEW.
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;

public class DropViewOperator extends SqlOperator {
    private final SqlIdentifier viewName;
    private final boolean dropIfExist;

    public DropViewOperator(SqlIdentifier viewName, boolean dropIfExist) {
        this.viewName = viewName;
        this.dropIfExist = dropIfExist;
    }

    public SqlIdentifier getViewName() {
        return viewName;
    }

    public boolean isDropIfExist() {
        return dropIfExist;
    }
}
