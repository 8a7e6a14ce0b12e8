// Stand-in for the framework: the base of its errors.
package com._1c.dmf.sqlframework;

public class SqlFrameworkException extends RuntimeException {
    public SqlFrameworkException(String message) {
        super(message);
    }

    public SqlFrameworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
