// Stand-in for the framework's SQL Server type INT.
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

public class IntegerMsSqlType extends SqlType {
}
