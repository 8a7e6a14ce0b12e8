// Stand-in for the framework's SQL model: a query used as a table source under an alias.
package com._1c.dmf.sql.operators;

public class SubQueryTableSource extends TableSource {
    private final SqlOperator query;
    private final Alias alias = new Alias();

    public SubQueryTableSource(SqlOperator query) {
        this.query = query;
    }

    public SqlOperator getQuery() {
        return query;
    }

    public Alias getAlias() {
        return alias;
    }
}
