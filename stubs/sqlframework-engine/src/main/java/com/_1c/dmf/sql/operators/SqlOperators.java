// Stand-in for the framework's SQL model: factories of operators, table sources and their clauses.
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.operators.CreateTableOperator.PrimaryKeyConstraint;
import com._1c.dmf.sql.operators.CreateTableOperator.TableConstraint;
import com._1c.dmf.sql.operators.CreateTableOperator.UniqueConstraint;
import com.e1c.annotations.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SqlOperators {
    private SqlOperators() {
    }

    public static TableReference schemaTable(String schema, String table) {
        return new TableReference(new TableDescription(SqlIdentifier.name(schema), SqlIdentifier.name(table), false));
    }

    public static List<ColumnAssignment> columns(ColumnAssignment... assignments) {
        return Arrays.asList(assignments);
    }

    public static ColumnAssignment assign(SqlIdentifier columnName, SqlExpression expression) {
        return new ColumnAssignment(columnName, expression);
    }

    public static TableSource from(TableSource tableSource) {
        return tableSource;
    }

    public static SqlExpression where(SqlExpression condition) {
        return condition;
    }

    public static SqlExpression on(SqlExpression condition) {
        return condition;
    }

    public static JoinedTable join(TableSource left, TableSource right, SqlExpression condition) {
        return new JoinedTable(JoinedTable.JoinType.INNER, left, right, condition);
    }

    public static JoinedTable leftJoin(TableSource left, TableSource right, SqlExpression condition) {
        return new JoinedTable(JoinedTable.JoinType.LEFT, left, right, condition);
    }

    public static List<OrderItem> orderBy(SqlExpression... items) {
        List<OrderItem> orderBy = new ArrayList<>();
        for (SqlExpression item : items) {
            orderBy.add(new OrderItem(item, SortOrder.ASC));
        }
        return orderBy;
    }

    public static SelectOperator select(List<ColumnAssignment> columns, TableSource from) {
        return select(columns, from, null, Collections.emptyList());
    }

    public static SelectOperator select(List<ColumnAssignment> columns, TableSource from, SqlExpression where) {
        return select(columns, from, where, Collections.emptyList());
    }

    public static SelectOperator select(List<ColumnAssignment> columns, TableSource from, List<OrderItem> orderBy) {
        return select(columns, from, null, orderBy);
    }

    public static SelectOperator select(List<ColumnAssignment> columns, TableSource from, @Nullable SqlExpression where,
            List<OrderItem> orderBy) {
        return new SelectOperator(false, Collections.emptyList(), null, null, columns, null, from, where,
                Collections.emptyList(), null, orderBy);
    }

    public static CreateTableOperator createTable(SqlIdentifier name, List<Column> columns,
            List<TableConstraint> constraints) {
        return new CreateTableOperator(new TableDescription(null, name, false), columns, constraints, false);
    }

    public static Column column(SqlIdentifier name, ColumnDefinition definition) {
        return new Column(name, definition);
    }

    public static ColumnDefinition define(SqlType type, @Nullable Object defaultValue) {
        return new ColumnDefinition(type, defaultValue, true, false, false, null, null);
    }

    public static PrimaryKeyConstraint primaryKey(@Nullable SqlIdentifier name, List<SqlIdentifier> columns) {
        return new PrimaryKeyConstraint(name, columns);
    }

    public static UniqueConstraint unique(@Nullable SqlIdentifier name, List<SqlIdentifier> columns) {
        return new UniqueConstraint(name, columns);
    }

    public static CreateIndexOperator createIndex(SqlIdentifier indexName, SqlIdentifier tableName, boolean unique,
            boolean clustered, List<SqlIdentifier> columns) {
        return new CreateIndexOperator(indexName, new TableDescription(null, tableName, false), unique, clustered,
                columns);
    }
}
