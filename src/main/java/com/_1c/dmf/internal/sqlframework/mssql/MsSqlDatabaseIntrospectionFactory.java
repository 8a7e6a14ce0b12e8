/*
 * Supplies the SQL Server database introspection. Only the ISqlConnection supplier is passed on;
 * the JDBC connection supplier is accepted but not used.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import com._1c.dmf.sqlframework.IDatabaseIntrospection;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.engine.IDatabaseIntrospectionFactory;

import java.sql.Connection;

import java8.util.function.Supplier;

public class MsSqlDatabaseIntrospectionFactory implements IDatabaseIntrospectionFactory {
	@Override
	public IDatabaseIntrospection create(Supplier<ISqlConnection> sqlConnectionSupplier,
			Supplier<Connection> jdbcConnectionSupplier) {
		return new MsSqlDatabaseIntrospection(sqlConnectionSupplier);
	}
}
