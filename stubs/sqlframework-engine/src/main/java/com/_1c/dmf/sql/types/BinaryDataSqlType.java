// Stand-in for the framework's generic SQL type: binary data.
package com._1c.dmf.sql.types;

import com._1c.dmf.sql.SqlType;

public class BinaryDataSqlType extends SqlType {
}
