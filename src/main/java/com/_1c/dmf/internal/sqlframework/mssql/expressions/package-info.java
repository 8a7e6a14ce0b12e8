/**
 * Makes parameters in this package non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package com._1c.dmf.internal.sqlframework.mssql.expressions;

import com.e1c.annotations.ParametersAreNonnullByDefault;
