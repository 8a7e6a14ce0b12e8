// Stand-in for the framework's SQL model: factories of expressions.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.operators.TableReference;
import com._1c.dmf.sql.types.BinaryDataSqlType;
import com._1c.dmf.sql.types.IntegerSqlType;
import com._1c.dmf.sql.types.StringSqlType;

import java.util.Arrays;

public final class SqlExpressions {
    private SqlExpressions() {
    }

    public static SqlExpression constant(Object value) {
        SqlType type;
        if (value instanceof Integer) {
            type = new IntegerSqlType();
        } else if (value instanceof String) {
            type = new StringSqlType();
        } else if (value instanceof byte[]) {
            type = new BinaryDataSqlType();
        } else {
            throw new IllegalArgumentException("No SQL type for " + value.getClass().getName());
        }
        return new ConstantSqlExpression(value, type);
    }

    public static SqlExpression column(TableReference table, String columnName) {
        return new ColumnSqlExpression(table, columnName);
    }

    public static SqlExpression param(SqlIdentifier name) {
        return new ParamSqlExpression(name);
    }

    public static SqlExpression rawSql(String sql) {
        return new RawSqlExpression(sql);
    }

    public static SqlExpression sqlFunction(String name, SqlExpression... arguments) {
        return new SqlFunctionSqlExpression(name, Arrays.asList(arguments));
    }

    public static SqlExpression cast(SqlExpression expression, SqlType type) {
        return new CastSqlExpression(expression, type);
    }

    public static SqlExpression eq(SqlExpression first, SqlExpression second) {
        return new EqSqlExpression(first, second);
    }

    public static SqlExpression and(SqlExpression first, SqlExpression second) {
        return new AndSqlExpression(first, second);
    }

    public static SqlExpression not(SqlExpression operand) {
        return new NotSqlExpression(operand);
    }

    public static SqlExpression isNull(SqlExpression operand) {
        return new IsNullSqlExpression(operand);
    }

    public static SqlExpression if_(SqlExpression condition, SqlExpression thenValue, SqlExpression elseValue) {
        return new CaseSqlExpression(condition, thenValue, elseValue);
    }

    public static SqlExpression then(SqlExpression value) {
        return value;
    }

    public static SqlExpression else_(SqlExpression value) {
        return value;
    }
}
