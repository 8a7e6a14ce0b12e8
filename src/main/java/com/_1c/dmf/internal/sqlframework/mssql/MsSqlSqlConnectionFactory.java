/*
 * Builds SQL Server connections. The factory holds the evaluation-context factory, the row-set
 * factory and the evicter, shares them across every connection it creates, and pairs each JDBC
 * connection with the version provider given for that call. The exception processor is not
 * configurable here, because MsSqlSqlConnection sets it itself.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import com._1c.dmf.sqlframework.IDbmsVersionProvider;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.engine.ISqlConnectionEvicter;
import com._1c.dmf.sqlframework.engine.ISqlConnectionFactory;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContextFactory;
import com._1c.dmf.sqlframework.engine.ISqlRowSetFactory;

import java.sql.Connection;

public class MsSqlSqlConnectionFactory implements ISqlConnectionFactory {
	private final ISqlEvaluationContextFactory evaluationContextFactory;
	private final ISqlRowSetFactory sqlRowSetFactory;
	private final ISqlConnectionEvicter evicter;

	public MsSqlSqlConnectionFactory(ISqlEvaluationContextFactory evaluationContextFactory,
			ISqlRowSetFactory sqlRowSetFactory, ISqlConnectionEvicter evicter) {
		this.evaluationContextFactory = evaluationContextFactory;
		this.sqlRowSetFactory = sqlRowSetFactory;
		this.evicter = evicter;
	}

	@Override
	public ISqlConnection createSqlConnection(Connection connection, IDbmsVersionProvider versionProvider) {
		// A new wrapper is returned on each call, even for the same JDBC connection.
		return new MsSqlSqlConnection(connection, evaluationContextFactory, sqlRowSetFactory, versionProvider, evicter);
	}
}
