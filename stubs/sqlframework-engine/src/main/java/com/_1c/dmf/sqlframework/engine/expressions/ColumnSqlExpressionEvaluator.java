// Stand-in for the framework's engine: a column as <alias>.<column>.
package com._1c.dmf.sqlframework.engine.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.expressions.ColumnSqlExpression;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;

public class ColumnSqlExpressionEvaluator extends TypedSqlExpressionEvaluator {
    public ColumnSqlExpressionEvaluator() {
        super(ColumnSqlExpression.class);
    }

    @Override
    public EvaluatedSqlExpression evaluateSql(SqlExpression expression, ISqlEvaluationContext context) {
        ColumnSqlExpression e = (ColumnSqlExpression)expression;
        return EvaluatedSqlExpression.evaluateTo(context.getSqlAlias(e.getTable().getAlias()) + "." + e.getColumnName());
    }
}
