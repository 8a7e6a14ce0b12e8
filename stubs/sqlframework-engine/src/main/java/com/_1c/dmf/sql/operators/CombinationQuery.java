// Stand-in for the framework's SQL model: queries combined by UNION, INTERSECT or EXCEPT, then sorted and paged.
package com._1c.dmf.sql.operators;

import com.e1c.annotations.Nullable;
import java.util.List;

public class CombinationQuery extends SqlOperator {
    private final QueryCombinationType combinationType;
    private final boolean all;
    private final List<SelectOperator> queries;
    private final List<OrderItem> orderBy;
    private final Integer skip;
    private final Integer limit;

    public CombinationQuery(QueryCombinationType combinationType, boolean all, List<SelectOperator> queries, List<OrderItem> orderBy, @Nullable Integer skip, @Nullable Integer limit) {
        this.combinationType = combinationType;
        this.all = all;
        this.queries = queries;
        this.orderBy = orderBy;
        this.skip = skip;
        this.limit = limit;
    }

    public QueryCombinationType getCombinationType() {
        return combinationType;
    }

    public boolean isAll() {
        return all;
    }

    public List<SelectOperator> getQueries() {
        return queries;
    }

    public List<OrderItem> getOrderBy() {
        return orderBy;
    }

    public @Nullable Integer getSkip() {
        return skip;
    }

    public @Nullable Integer getLimit() {
        return limit;
    }
}
