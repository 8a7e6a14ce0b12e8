@ParametersAreNonnullByDefault
package com._1c.dmf.internal.sqlframework.mssql.types;

import com.e1c.annotations.ParametersAreNonnullByDefault;
