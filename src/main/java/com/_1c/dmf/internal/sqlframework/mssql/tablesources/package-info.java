/**
 * Treats parameters in this package as non-null unless they are marked otherwise.
 */
@ParametersAreNonnullByDefault
package com._1c.dmf.internal.sqlframework.mssql.tablesources;

import com.e1c.annotations.ParametersAreNonnullByDefault;
