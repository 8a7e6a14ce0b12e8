// Stand-in for the framework's engine: helpers of database introspection: column definitions and their default values.
package com._1c.dmf.sqlframework.engine;

import com._1c.dmf.sql.ISqlRow;
import com._1c.dmf.sql.ISqlRowSet;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.expressions.SqlExpressions;
import com._1c.dmf.sql.operators.ColumnDefinition;
import com._1c.dmf.sql.operators.Dual;
import com._1c.dmf.sql.operators.SqlOperators;
import com._1c.dmf.sqlframework.ISqlConnection;
import com.e1c.annotations.Nullable;

import java8.util.function.BiFunction;

public final class IntrospectionUtils {
    private static final SqlIdentifier VALUE = SqlIdentifier.name("default_value");

    private IntrospectionUtils() {
    }

    public static ColumnDefinition unknownTypeColumn(String typeName, @Nullable String defaultValue) {
        return SqlOperators.define(new UnknownSqlType(typeName), defaultValue);
    }

    public static @Nullable Object getValueFromDefinition(SqlType type, String typeDefinition,
            @Nullable String defaultValue, ISqlConnection connection,
            @Nullable BiFunction<ISqlRow, SqlIdentifier, Object> reader) {
        if (defaultValue == null || reader == null) {
            return null;
        }
        try (ISqlRowSet rowSet = connection.executeQuery(SqlOperators.select(SqlOperators.columns(
                SqlOperators.assign(VALUE, SqlExpressions.rawSql("CAST(" + defaultValue + " AS " + typeDefinition + ")"))),
                new Dual()))) {
            rowSet.next();
            return reader.apply(rowSet, VALUE);
        }
    }

    private static final class UnknownSqlType extends SqlType {
        private final String name;

        UnknownSqlType(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
