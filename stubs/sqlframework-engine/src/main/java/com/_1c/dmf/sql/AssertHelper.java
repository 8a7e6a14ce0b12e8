// Stand-in for the framework's assertion messages: a marker that survives SQL Server's conversion error text.
package com._1c.dmf.sql;

import com.e1c.annotations.Nullable;

public final class AssertHelper {
    private static final String MARKER = "#assert#";
    private static final String CONVERSION_END = "' to data type";

    private AssertHelper() {
    }

    public static String assertMessage(String message) {
        return MARKER + message;
    }

    public static @Nullable String parseAssertMessage(String errorText) {
        int start = errorText.indexOf(MARKER);
        if (start < 0) {
            return null;
        }
        start += MARKER.length();
        int end = errorText.lastIndexOf(CONVERSION_END);
        return errorText.substring(start, end < start ? errorText.length() : end);
    }

    public static boolean isJsonMsg(String errorText) {
        String message = parseAssertMessage(errorText);
        return message != null && message.trim().startsWith("{");
    }
}
