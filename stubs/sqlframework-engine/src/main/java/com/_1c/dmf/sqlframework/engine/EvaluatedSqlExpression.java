// Stand-in for the framework's engine: the SQL of an expression, and whether it needs brackets as an operand.
package com._1c.dmf.sqlframework.engine;

public final class EvaluatedSqlExpression {
    private final String sql;
    private final boolean bracketsNeeded;

    private EvaluatedSqlExpression(String sql, boolean bracketsNeeded) {
        this.sql = sql;
        this.bracketsNeeded = bracketsNeeded;
    }

    public static EvaluatedSqlExpression evaluateTo(String sql) {
        return new EvaluatedSqlExpression(sql, false);
    }

    public static EvaluatedSqlExpression evaluateToBracketsNeeded(String sql) {
        return new EvaluatedSqlExpression(sql, true);
    }

    public String getSql() {
        return sql;
    }

    public String getSqlWithBracketsIfNeeded() {
        return bracketsNeeded ? "(" + sql + ")" : sql;
    }

    @Override
    public String toString() {
        return sql;
    }
}
