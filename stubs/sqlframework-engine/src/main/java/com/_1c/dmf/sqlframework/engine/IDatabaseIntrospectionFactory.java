// Stand-in for the framework's engine: makes the introspection of a data source.
package com._1c.dmf.sqlframework.engine;

import com._1c.dmf.sqlframework.IDatabaseIntrospection;
import com._1c.dmf.sqlframework.ISqlConnection;

import java.sql.Connection;

import java8.util.function.Supplier;

public interface IDatabaseIntrospectionFactory {
    IDatabaseIntrospection create(Supplier<ISqlConnection> sqlConnectionSupplier,
            Supplier<Connection> jdbcConnectionSupplier);
}
