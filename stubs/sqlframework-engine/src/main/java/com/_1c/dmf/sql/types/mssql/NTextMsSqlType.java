// Stand-in for the framework's SQL Server type NTEXT.
package com._1c.dmf.sql.types.mssql;

import com._1c.dmf.sql.SqlType;

public class NTextMsSqlType extends SqlType {
}
