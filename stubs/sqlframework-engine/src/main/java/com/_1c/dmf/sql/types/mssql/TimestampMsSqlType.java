// Stand-in for the framework's SQL Server type TIMESTAMP.
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

public class TimestampMsSqlType extends SqlType {
}
