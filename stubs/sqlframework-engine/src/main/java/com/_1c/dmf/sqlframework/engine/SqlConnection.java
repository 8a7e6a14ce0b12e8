// Stand-in for the framework's engine: a connection that evaluates each operator with a fresh context and runs its statements through JDBC.
package com._1c.dmf.sqlframework.engine;

import com._1c.dmf.sql.ISqlRowSet;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.SqlOperator;
import com._1c.dmf.sqlframework.IDbmsVersionProvider;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.SqlConnectionException;
import com._1c.dmf.sqlframework.SqlExecutionException;
import com.e1c.annotations.Nullable;
import com.google.common.collect.Iterables;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class SqlConnection implements ISqlConnection {
    protected final Connection connection;
    protected final ISqlEvaluationContextFactory evaluationContextFactory;
    private final ISqlRowSetFactory rowSetFactory;
    private final ISqlExceptionProcessor exceptionProcessor;
    private final IDbmsVersionProvider versionProvider;
    private final ISqlConnectionEvicter evicter;

    protected SqlConnection(Connection connection, ISqlEvaluationContextFactory evaluationContextFactory,
            ISqlRowSetFactory rowSetFactory, ISqlExceptionProcessor exceptionProcessor,
            IDbmsVersionProvider versionProvider, @Nullable ISqlConnectionEvicter evicter) {
        this.connection = connection;
        this.evaluationContextFactory = evaluationContextFactory;
        this.rowSetFactory = rowSetFactory;
        this.exceptionProcessor = exceptionProcessor;
        this.versionProvider = versionProvider;
        this.evicter = evicter;
    }

    @Override
    public ISqlRowSet executeQuery(SqlOperator query) {
        return executeQuery(query, Collections.emptyMap());
    }

    @Override
    public ISqlRowSet executeQuery(SqlOperator query, Map<SqlIdentifier, SqlExpression> parameters) {
        List<String> sql = evaluationContextFactory.create(parameters, versionProvider).evaluate(query);
        try {
            Statement statement = connection.createStatement();
            try {
                return rowSetFactory.create(statement, statement.executeQuery(Iterables.getOnlyElement(sql)));
            } catch (SQLException e) {
                statement.close();
                throw e;
            }
        } catch (SQLException e) {
            throw failure(e, sql);
        }
    }

    @Override
    public void execute(SqlOperator operator) {
        List<String> sql = evaluationContextFactory.create(Collections.emptyMap(), versionProvider).evaluate(operator);
        try (Statement statement = connection.createStatement()) {
            for (String statementSql : sql) {
                statement.execute(statementSql);
            }
        } catch (SQLException e) {
            throw failure(e, sql);
        }
    }

    @Override
    public void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            throw new SqlConnectionException(e.getMessage(), e);
        }
    }

    protected boolean isTransactionStarted() {
        try {
            return !connection.getAutoCommit();
        } catch (SQLException e) {
            throw new SqlConnectionException(e.getMessage(), e);
        }
    }

    protected @Nullable SqlExecutionException processSqlException(SQLException e, List<String> sql) {
        if (evicter != null && e.getSQLState() != null && e.getSQLState().startsWith("08")) {
            evicter.evict(connection);
        }
        return exceptionProcessor.processSqlException(e, sql);
    }

    private SqlExecutionException failure(SQLException e, List<String> sql) {
        SqlExecutionException processed = processSqlException(e, sql);
        return processed != null ? processed : new SqlExecutionException(e.getMessage(), e, sql.toArray(new String[0]));
    }
}
