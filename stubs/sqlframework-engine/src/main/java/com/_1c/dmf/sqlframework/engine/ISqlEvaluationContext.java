// Stand-in for the framework's engine: the context of evaluating one statement.
package com._1c.dmf.sqlframework.engine;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.operators.Alias;
import com._1c.dmf.sql.operators.SqlOperator;
import com._1c.dmf.sql.operators.TableSource;
import com._1c.dmf.sqlframework.IDbmsVersion;
import com.e1c.annotations.Nullable;

import java.util.List;

public interface ISqlEvaluationContext {
    EvaluatedSqlExpression evaluate(SqlExpression expression);

    String evaluate(SqlIdentifier identifier);

    String evaluate(TableSource tableSource);

    List<String> evaluate(SqlOperator operator);

    String evaluateTypeDefinition(SqlType type);

    String evaluateConstantLiteral(@Nullable Object value, SqlType type);

    String getSqlAlias(Alias alias);

    SqlExpression getParameter(SqlIdentifier name);

    IDbmsVersion getDbmsVersion();
}
