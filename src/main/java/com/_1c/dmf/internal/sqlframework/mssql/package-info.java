/**
 * Makes method parameters across this package non-null by default.
 */
@ParametersAreNonnullByDefault
package com._1c.dmf.internal.sqlframework.mssql;

import com.e1c.annotations.ParametersAreNonnullByDefault;
