/*
 * Renders a date difference as a BIGINT count of the given date part between the start and end
 * dates. The SQL form is chosen by the target server version.
 */
package com._1c.dmf.internal.sqlframework.mssql.expressions;

import com._1c.dmf.internal.sqlframework.mssql.DatesHelper;
import com._1c.dmf.sql.expressions.DateDiffSqlExpression;
import com._1c.dmf.sqlframework.MsSqlVersion;
import com._1c.dmf.sqlframework.engine.EvaluatedSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlExpressionEvaluator;

public class DateDiffSqlExpressionEvaluator implements ISqlExpressionEvaluator<DateDiffSqlExpression> {

    public Class<DateDiffSqlExpression> evaluableType() {
        return DateDiffSqlExpression.class;
    }

    @Override
    public EvaluatedSqlExpression evaluateSql(DateDiffSqlExpression expr, ISqlEvaluationContext context) {
        // From MSSQL2016 on, DATEDIFF_BIG is used and already returns BIGINT. Older versions get
        // DATEDIFF, whose result is int, wrapped in a cast so callers see the same result type
        // either way.
        String dateDiff = MsSqlVersion.MSSQL2016.compareTo((MsSqlVersion) context.getDbmsVersion()) <= 0
                ? "DATEDIFF_BIG(%s, %s, %s)"
                : "CAST(DATEDIFF(%s, %s, %s) AS BIGINT)";

        return EvaluatedSqlExpression
                .evaluateTo(String.format(dateDiff, DatesHelper.getSqlDatePartName(expr, expr.getPart()),
                        context.evaluate(expr.getStartDate()), context.evaluate(expr.getEndDate())));
    }
}
