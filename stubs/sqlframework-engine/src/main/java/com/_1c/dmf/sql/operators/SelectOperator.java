// Stand-in for the framework's SQL model: SELECT.
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;
import com.e1c.annotations.Nullable;
import java.util.List;

public class SelectOperator extends SqlOperator {
    private final boolean distinct;
    private final List<SqlExpression> distinctOn;
    private final Integer limit;
    private final Integer skip;
    private final List<ColumnAssignment> selectList;
    private final TableDescription into;
    private final TableSource tableSource;
    private final SqlExpression whereCondition;
    private final List<SqlExpression> groupBy;
    private final SqlExpression having;
    private final List<OrderItem> orderBy;

    public SelectOperator(boolean distinct, List<SqlExpression> distinctOn, @Nullable Integer limit, @Nullable Integer skip, List<ColumnAssignment> selectList, @Nullable TableDescription into, TableSource tableSource, @Nullable SqlExpression whereCondition, List<SqlExpression> groupBy, @Nullable SqlExpression having, List<OrderItem> orderBy) {
        this.distinct = distinct;
        this.distinctOn = distinctOn;
        this.limit = limit;
        this.skip = skip;
        this.selectList = selectList;
        this.into = into;
        this.tableSource = tableSource;
        this.whereCondition = whereCondition;
        this.groupBy = groupBy;
        this.having = having;
        this.orderBy = orderBy;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public List<SqlExpression> getDistinctOn() {
        return distinctOn;
    }

    public @Nullable Integer getLimit() {
        return limit;
    }

    public @Nullable Integer getSkip() {
        return skip;
    }

    public List<ColumnAssignment> getSelectList() {
        return selectList;
    }

    public @Nullable TableDescription getInto() {
        return into;
    }

    public TableSource getTableSource() {
        return tableSource;
    }

    public @Nullable SqlExpression getWhereCondition() {
        return whereCondition;
    }

    public List<SqlExpression> getGroupBy() {
        return groupBy;
    }

    public @Nullable SqlExpression getHaving() {
        return having;
    }

    public List<OrderItem> getOrderBy() {
        return orderBy;
    }
}
