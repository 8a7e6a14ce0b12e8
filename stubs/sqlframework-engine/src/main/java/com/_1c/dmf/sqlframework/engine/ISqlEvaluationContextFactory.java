// Stand-in for the framework's engine: makes the context of a statement.
package com._1c.dmf.sqlframework.engine;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sqlframework.IDbmsVersionProvider;

import java.util.Map;

public interface ISqlEvaluationContextFactory {
    ISqlEvaluationContext create(Map<SqlIdentifier, SqlExpression> parameters, IDbmsVersionProvider versionProvider);
}
