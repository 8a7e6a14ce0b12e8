// Stand-in for the framework's SQL model: two table sources joined on a condition.
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;

public class JoinedTable extends TableSource {
    private final JoinType joinType;
    private final TableSource leftSource;
    private final TableSource rightSource;
    private final SqlExpression joinCondition;

    public JoinedTable(JoinType joinType, TableSource leftSource, TableSource rightSource, SqlExpression joinCondition) {
        this.joinType = joinType;
        this.leftSource = leftSource;
        this.rightSource = rightSource;
        this.joinCondition = joinCondition;
    }

    public JoinType getJoinType() {
        return joinType;
    }

    public TableSource getLeftSource() {
        return leftSource;
    }

    public TableSource getRightSource() {
        return rightSource;
    }

    public SqlExpression getJoinCondition() {
        return joinCondition;
    }

    public enum JoinType {
        INNER, LEFT, RIGHT, FULL, CROSS
    }
}
