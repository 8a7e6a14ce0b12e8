// Stand-in for the framework's engine: writes the SQL of a table source.
package com._1c.dmf.sqlframework.engine;

import com._1c.dmf.sql.operators.TableSource;

public interface ITableSourceEvaluator<T extends TableSource> extends ISqlEvaluator<T> {
    String evaluateSql(T tableSource, ISqlEvaluationContext context);
}
