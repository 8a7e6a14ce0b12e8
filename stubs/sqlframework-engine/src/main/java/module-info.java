// Stand-in for the maker's SQL framework engine: the SQL model, the engine and the annotations.
module com._1c.dmf.sqlframework.engine {
    exports com._1c.dmf.common;
    exports com._1c.dmf.common.evaluation;
    exports com._1c.dmf.sql;
    exports com._1c.dmf.sql.expressions;
    exports com._1c.dmf.sql.operators;
    exports com._1c.dmf.sql.types;
    exports com._1c.dmf.sql.types.mssql;
    exports com._1c.dmf.sqlframework;
    exports com._1c.dmf.sqlframework.engine;
    exports com._1c.dmf.sqlframework.engine.expressions;
    exports com.e1c.annotations;

    requires transitive java.sql;
    requires transitive com.google.common;
    requires transitive org.threeten.bp;
    requires transitive streamsupport;
}
