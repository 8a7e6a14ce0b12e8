@ParametersAreNonnullByDefault
package com._1c.dmf.sqlframework.mssql;

import com.e1c.annotations.ParametersAreNonnullByDefault;
