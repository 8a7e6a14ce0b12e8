/**
 * Publishes only the public mssql package, and opens the internal packages to the i18n module so
 * it can reach them reflectively. The engine module is required transitively, so its types are
 * readable by anyone who reads this module.
 */
module com._1c.dmf.sqlframework.mssql {
    exports com._1c.dmf.sqlframework.mssql;

    opens com._1c.dmf.internal.sqlframework.mssql to com.e1c.g5i18n;
    opens com._1c.dmf.internal.sqlframework.mssql.expressions to com.e1c.g5i18n;
    opens com._1c.dmf.internal.sqlframework.mssql.operators to com.e1c.g5i18n;
    opens com._1c.dmf.internal.sqlframework.mssql.tablesources to com.e1c.g5i18n;
    opens com._1c.dmf.internal.sqlframework.mssql.types to com.e1c.g5i18n;

    requires com.e1c.g5i18n;
    requires org.slf4j;
    requires com.microsoft.sqlserver.jdbc;
    requires transitive com._1c.dmf.sqlframework.engine;
}
