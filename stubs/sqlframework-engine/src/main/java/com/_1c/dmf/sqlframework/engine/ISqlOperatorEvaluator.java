// Stand-in for the framework's engine: writes the SQL statements of an operator.
package com._1c.dmf.sqlframework.engine;

import com._1c.dmf.sql.operators.SqlOperator;

import java.util.List;

public interface ISqlOperatorEvaluator<T extends SqlOperator> extends ISqlEvaluator<T> {
    List<String> evaluateSql(T operator, ISqlEvaluationContext context);
}
