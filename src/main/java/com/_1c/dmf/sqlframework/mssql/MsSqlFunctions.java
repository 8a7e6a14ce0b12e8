package com._1c.dmf.sqlframework.mssql;

/**
 * Содержит значения MSSQL функций, не определённых в стандарте SQL,
 * но определённых в БД.
 *
 */
// CSOFF: MissingJavadocMethod: Эти константы прямо соответствуют соответствующим функциям БД
public final class MsSqlFunctions {

    /**
     * These names carry the dbo schema, so the functions must exist in that schema of the target
     * database.
     */
    public static final String IANA_TIMEZONE_TO_WINDOWS = "dbo.IANA_TIMEZONE_TO_WINDOWS";
    public static final String GET_ISO_DAY_OF_WEEK = "dbo.GET_ISO_DAY_OF_WEEK";

    private MsSqlFunctions() {
        // Utility class must not have instances
    }
}
// CSON: MissingJavadocMethod
