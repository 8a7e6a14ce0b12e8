/**
 * Makes parameters in this package non-null by default unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package com._1c.dmf.internal.sqlframework.mssql.operators;

import com.e1c.annotations.ParametersAreNonnullByDefault;
