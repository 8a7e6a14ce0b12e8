// Stand-in for the framework's engine: row sets that read a column by its evaluated name and convert it with a ResultSetDataReader.
package com._1c.dmf.sqlframework.engine;

import com._1c.dmf.sql.ISqlRowSet;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sqlframework.SqlExecutionException;
import com.e1c.annotations.Nullable;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;

public class SqlRowSetFactory implements ISqlRowSetFactory {
    private final ISqlIdentifierEvaluator identifierEvaluator;
    private final ResultSetDataReader reader;

    public SqlRowSetFactory(ISqlIdentifierEvaluator identifierEvaluator, ResultSetDataReader reader) {
        this.identifierEvaluator = identifierEvaluator;
        this.reader = reader;
    }

    @Override
    public ISqlRowSet create(Statement statement, ResultSet resultSet) {
        return new ISqlRowSet() {
            @Override
            public boolean next() {
                try {
                    return resultSet.next();
                } catch (SQLException e) {
                    throw new SqlExecutionException(e.getMessage(), e);
                }
            }

            @Override
            public void close() {
                try {
                    statement.close();
                } catch (SQLException e) {
                    throw new SqlExecutionException(e.getMessage(), e);
                }
            }

            private Object value(SqlIdentifier column) {
                return value(column, null);
            }

            private Object value(SqlIdentifier column, @Nullable Class<?> type) {
                try {
                    String name = identifierEvaluator.evaluate(column);
                    return type == null ? resultSet.getObject(name) : resultSet.getObject(name, type);
                } catch (SQLException e) {
                    throw new SqlExecutionException(e.getMessage(), e);
                }
            }

            @Override
            public String getString(SqlIdentifier column) {
                return reader.getString(value(column));
            }

            @Override
            public Integer getInteger(SqlIdentifier column) {
                return reader.getInteger(value(column));
            }

            @Override
            public Long getLong(SqlIdentifier column) {
                return reader.getLong(value(column));
            }

            @Override
            public Short getShort(SqlIdentifier column) {
                return reader.getShort(value(column));
            }

            @Override
            public boolean getBoolean(SqlIdentifier column) {
                return reader.getBoolean(value(column));
            }

            @Override
            public BigDecimal getBigDecimal(SqlIdentifier column) {
                return reader.getBigDecimal(value(column));
            }

            @Override
            public byte[] getBytes(SqlIdentifier column) {
                return reader.getBytes(value(column));
            }

            @Override
            public LocalDate getLocalDate(SqlIdentifier column) {
                return reader.getLocalDate(value(column, java.time.LocalDate.class));
            }

            @Override
            public LocalTime getLocalTime(SqlIdentifier column) {
                return reader.getLocalTime(value(column, java.time.LocalTime.class));
            }

            @Override
            public LocalDateTime getLocalDateTime(SqlIdentifier column) {
                return reader.getLocalDateTime(value(column, java.time.LocalDateTime.class));
            }

            @Override
            public Instant getInstant(SqlIdentifier column) {
                return reader.getInstant(value(column));
            }
        };
    }
}
