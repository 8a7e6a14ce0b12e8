// Stand-in for the framework's generic SQL type: an integer.
package com._1c.dmf.sql.types;

import com._1c.dmf.sql.SqlType;

public class IntegerSqlType extends SqlType {
}
