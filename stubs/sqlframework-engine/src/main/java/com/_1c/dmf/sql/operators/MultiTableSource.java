// Stand-in for the framework's SQL model: table sources listed with commas.
package com._1c.dmf.sql.operators;

import java.util.List;

public class MultiTableSource extends TableSource {
    private final List<TableSource> tableSources;

    public MultiTableSource(List<TableSource> tableSources) {
        this.tableSources = tableSources;
    }

    public List<TableSource> getTableSources() {
        return tableSources;
    }
}
