// Stand-in for the framework's generic SQL type: a string.
package com._1c.dmf.sql.types;

import com._1c.dmf.sql.SqlType;

public class StringSqlType extends SqlType {
}
