// Stand-in for the framework's SQL model: the type, default and constraints of a column.
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlType;
import com.e1c.annotations.Nullable;

public class ColumnDefinition {
    private final SqlType type;
    private final Object defaultValue;
    private final boolean nullable;
    private final boolean primaryKey;
    private final boolean identity;
    private final String collation;
    private final SqlExpression computedExpression;

    public ColumnDefinition(SqlType type, @Nullable Object defaultValue, boolean nullable, boolean primaryKey, boolean identity, @Nullable String collation, @Nullable SqlExpression computedExpression) {
        this.type = type;
        this.defaultValue = defaultValue;
        this.nullable = nullable;
        this.primaryKey = primaryKey;
        this.identity = identity;
        this.collation = collation;
        this.computedExpression = computedExpression;
    }

    public SqlType getType() {
        return type;
    }

    public @Nullable Object getDefaultValue() {
        return defaultValue;
    }

    public boolean isNullable() {
        return nullable;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public boolean isIdentity() {
        return identity;
    }

    public @Nullable String getCollation() {
        return collation;
    }

    public @Nullable SqlExpression getComputedExpression() {
        return computedExpression;
    }

    public ColumnDefinition withNullable(boolean nullable) {
        return new ColumnDefinition(type, defaultValue, nullable, primaryKey, identity, collation, computedExpression);
    }

    public ColumnDefinition withPrimaryKey(boolean primaryKey) {
        return new ColumnDefinition(type, defaultValue, nullable, primaryKey, identity, collation, computedExpression);
    }

    public ColumnDefinition withIdentity(boolean identity) {
        return new ColumnDefinition(type, defaultValue, nullable, primaryKey, identity, collation, computedExpression);
    }

    public ColumnDefinition withCollation(String collation) {
        return new ColumnDefinition(type, defaultValue, nullable, primaryKey, identity, collation, computedExpression);
    }
}
