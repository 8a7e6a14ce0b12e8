// Stand-in for the framework: numeric literals.
package com._1c.dmf.sqlframework;

import com.e1c.annotations.Nullable;

import java.math.BigDecimal;

public final class NumericUtil {
    private NumericUtil() {
    }

    public static String evaluateNumericConstantLiteral(@Nullable BigDecimal value) {
        return value == null ? "0" : value.toPlainString();
    }
}
