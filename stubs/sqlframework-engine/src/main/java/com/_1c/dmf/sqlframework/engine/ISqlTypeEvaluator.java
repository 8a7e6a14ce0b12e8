// Stand-in for the framework's engine: writes the definition and the literals of a type.
package com._1c.dmf.sqlframework.engine;

import com._1c.dmf.sql.SqlType;
import com.e1c.annotations.Nullable;

public interface ISqlTypeEvaluator<T extends SqlType> extends ISqlEvaluator<T> {
    String evaluateTypeDefinition(T type, ISqlEvaluationContext context);

    String evaluateConstantLiteral(@Nullable Object value, T type, ISqlEvaluationContext context);
}
