// Stand-in for the framework's SQL model: a new unique identifier.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

public class CreateUUIDSqlExpression extends SqlExpression {
}
