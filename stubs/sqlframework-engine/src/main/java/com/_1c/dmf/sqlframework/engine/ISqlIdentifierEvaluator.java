// Stand-in for the framework's engine: writes an identifier.
package com._1c.dmf.sqlframework.engine;

import com._1c.dmf.sql.SqlIdentifier;

public interface ISqlIdentifierEvaluator {
    String evaluate(SqlIdentifier identifier);
}
