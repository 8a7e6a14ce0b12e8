/*
 * Provides the SQL Server connection, and adds bulkInsert on top of the generic SqlConnection.
 * bulkInsert evaluates the table name and columns, chooses bulk-copy options, and builds an
 * ArraySqlServerBulkData over the caller's row iterator. It then maps each column ordinal to its
 * name and lets the driver's SQLServerBulkCopy pull the rows. Date-time columns are turned into
 * formatted strings row by row as the driver reads them. Driver errors go through
 * processSqlException first; anything it does not recognise becomes a SqlConnectionException.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import static com._1c.dmf.internal.sqlframework.mssql.IMessagesList.Messages;

import com._1c.dmf.common.DatabaseType;
import com._1c.dmf.internal.sqlframework.mssql.types.JdbcTypeUtils;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.operators.TableDescription;
import com._1c.dmf.sql.types.mssql.Datetime2MsSqlType;
import com._1c.dmf.sql.types.mssql.DatetimeMsSqlType;
import com._1c.dmf.sqlframework.BulkColumnDescription;
import com._1c.dmf.sqlframework.IDbmsVersionProvider;
import com._1c.dmf.sqlframework.SqlConnectionException;
import com._1c.dmf.sqlframework.SqlExecutionException;
import com._1c.dmf.sqlframework.engine.ISqlConnectionEvicter;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContext;
import com._1c.dmf.sqlframework.engine.ISqlEvaluationContextFactory;
import com._1c.dmf.sqlframework.engine.ISqlRowSetFactory;
import com._1c.dmf.sqlframework.engine.SqlConnection;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.microsoft.sqlserver.jdbc.ISQLServerBulkData;
import com.microsoft.sqlserver.jdbc.ISQLServerConnection;
import com.microsoft.sqlserver.jdbc.SQLServerBulkCopy;
import com.microsoft.sqlserver.jdbc.SQLServerBulkCopyOptions;
import com.microsoft.sqlserver.jdbc.SQLServerException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.chrono.IsoChronology;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;
import org.threeten.bp.temporal.ChronoField;

class MsSqlSqlConnection extends SqlConnection {

	public MsSqlSqlConnection(Connection connection, ISqlEvaluationContextFactory evaluationContextFactory,
			ISqlRowSetFactory sqlRowSetFactory, IDbmsVersionProvider versionProvider, ISqlConnectionEvicter evicter) {
		// The exception processor is fixed to the SQL Server singleton, so every error mapping for
		// this connection follows MsSqlExceptionProcessor.
		super(connection, evaluationContextFactory, sqlRowSetFactory, MsSqlExceptionProcessor.create(), versionProvider,
				evicter);
		// The version provider is also kept here, because bulkInsert needs it to create its own
		// evaluation context.
		this.versionProvider = versionProvider;
	}

	@Override
	public DatabaseType getDatabaseType() {
		return DatabaseType.MS_SQL_SERVER;
	}

	@Override
	public void bulkInsert(TableDescription tableDescription, List<BulkColumnDescription> columnDescriptions,
			Iterator<Object[]> rowsData, boolean unsafe) {
		Preconditions.checkNotNull(tableDescription, "tableDescription must not be null");
		Preconditions.checkNotNull(columnDescriptions, "columnDescriptions must not be null");
		Preconditions.checkNotNull(rowsData, "rowsData must not be null");
		// Unsafe mode is only allowed when no transaction is open. Calling it inside a transaction
		// with unsafe set fails with IllegalArgumentException before any work is done.
		Preconditions.checkArgument(!unsafe || !isTransactionStarted());

		ISqlEvaluationContext context = evaluationContextFactory.create(Collections.emptyMap(), versionProvider);
		StringBuilder tableNameBuilder = new StringBuilder();
		// The table name is built before the try blocks so that both error messages can quote it,
		// for example "prepare bulk insert into <name>".
		TableNames.appendEvaluatedTableName(tableNameBuilder, tableDescription, context);

		SQLServerBulkCopyOptions copyOptions;
		// Safe mode uses the builder's defaults. Unsafe mode turns off triggers and takes a table
		// lock.
		if (unsafe)
			copyOptions = UNSAFE_OPTIONS;
		else
			copyOptions = SAFE_OPTIONS;

		// Building the bulk data evaluates every column name and type at once. An unsupported
		// datetime2 precision therefore throws here, before the driver is touched.
		ISQLServerBulkData bulkData = new ArraySqlServerBulkData(context, columnDescriptions, rowsData);
		SQLServerBulkCopy serverBulkCopy;
		try {
			ISQLServerConnection sqlServerConnection;
			// The pooled or wrapped connection may not be the driver class itself, so unwrap
			// reaches the underlying SQL Server connection.
			if (connection instanceof ISQLServerConnection)
				sqlServerConnection = (ISQLServerConnection)connection;
			else
				sqlServerConnection = connection.unwrap(ISQLServerConnection.class);
			serverBulkCopy = new SQLServerBulkCopy(sqlServerConnection);
			serverBulkCopy.setBulkCopyOptions(copyOptions);
			serverBulkCopy.setDestinationTableName(tableNameBuilder.toString());

			// Ordinals start at 1, and each source ordinal maps to the destination column with the
			// same evaluated name.
			for (int jdbcColumnIndex : bulkData.getColumnOrdinals()) {
				serverBulkCopy.addColumnMapping(jdbcColumnIndex, bulkData.getColumnName(jdbcColumnIndex));
			}
		} catch (SQLException e) {
			SqlExecutionException processed = processSqlException(e,
					Collections.singletonList("prepare bulk insert into " + tableNameBuilder));
			// A null from processSqlException means the error was not recognised, so a generic
			// initialisation error wraps the original exception instead.
			if (processed != null)
				throw processed;
			else
				throw new SqlConnectionException(Messages.bulk_copy_initialization_error(), e);
		}

		try {
			// The driver drives the iteration here, calling next and getRowData on bulkData until
			// next returns false. Row conversion happens lazily inside this call.
			serverBulkCopy.writeToServer(bulkData);
		} catch (SQLServerException e) {
			SqlExecutionException processed = processSqlException(e,
					Collections.singletonList("execute bulk insert into " + tableNameBuilder));
			if (processed != null)
				throw processed;
			else
				throw new SqlConnectionException(Messages.bulk_insert_error(), e);
		}
	}

	private static final SQLServerBulkCopyOptions SAFE_OPTIONS = new SQLServerBulkCopyOptionsBuilder().build();
	/**
	 * Unsafe options skip triggers and lock the whole table during the copy.
	 */
	private static final SQLServerBulkCopyOptions UNSAFE_OPTIONS = new SQLServerBulkCopyOptionsBuilder()
			.setFireTriggers(false).setTableLock(true).build();

	/**
	 * This field is assigned in the constructor after super returns, so it is set before any
	 * bulkInsert call.
	 */
	private IDbmsVersionProvider versionProvider;

	/**
	 * Adapts an iterator of Object arrays to the driver's bulk-data interface. Column metadata is
	 * keyed by 1-based ordinal. The conversion list is indexed by the 0-based row position, so row
	 * entry i belongs to column i+1.
	 */
	private static final class ArraySqlServerBulkData implements ISQLServerBulkData {

		private final ImmutableMap<Integer, ColumnMetadata> columnsMetadata;
		private final Iterator<Object[]> rowsData;
		private final ImmutableList<ColumnConversion> columnConversions;

		/**
		 * Holds the row last returned by next. It is null before the first call and after the
		 * iterator runs out.
		 */
		private Object[] currentRow = null;

		ArraySqlServerBulkData(ISqlEvaluationContext context, List<BulkColumnDescription> columnDescriptions,
				Iterator<Object[]> rowsData) {
			ImmutableMap.Builder<Integer, ColumnMetadata> columnsMetadataBuilder = ImmutableMap.builder();
			ImmutableList.Builder<ColumnConversion> columnConversionsBuilder = ImmutableList.builder();
			for (int columnIndex = 0; columnIndex < columnDescriptions.size(); columnIndex++) {
				BulkColumnDescription description = columnDescriptions.get(columnIndex);

				// The name is evaluated through the context, so the column mapping gets the final
				// SQL name rather than the raw identifier.
				String name = context.evaluate(description.getName());
				int type = JdbcTypeUtils.getJdbcType(description.getType());
				int precision = JdbcTypeUtils.getPrecision(description.getType());
				int scale = JdbcTypeUtils.getScale(description.getType());
				columnsMetadataBuilder.put(columnIndex + 1, new ColumnMetadata(name, type, precision, scale));
				// The conversion is chosen once per column here, not once per row.
				columnConversionsBuilder.add(getColumnConversion(description.getType()));
			}
			this.columnsMetadata = columnsMetadataBuilder.build();
			this.rowsData = rowsData;
			this.columnConversions = columnConversionsBuilder.build();
		}


		@Override
		public Set<Integer> getColumnOrdinals() {
			return columnsMetadata.keySet();
		}

		@Override
		public String getColumnName(int column) {
			Preconditions.checkArgument(columnsMetadata.containsKey(column));
			return columnsMetadata.get(column).name;
		}

		@Override
		public int getColumnType(int column) {
			Preconditions.checkArgument(columnsMetadata.containsKey(column));
			return columnsMetadata.get(column).type;
		}

		@Override
		public int getPrecision(int column) {
			Preconditions.checkArgument(columnsMetadata.containsKey(column));
			return columnsMetadata.get(column).precision;
		}

		@Override
		public int getScale(int column) {
			Preconditions.checkArgument(columnsMetadata.containsKey(column));
			return columnsMetadata.get(column).scale;
		}

		@Override
		public Object[] getRowData() throws SQLException {
			// getRowData is valid only after next has returned true. Otherwise currentRow is null
			// and the check throws a NullPointerException.
			Preconditions.checkNotNull(currentRow);
			return currentRow;
		}

		@Override
		public boolean next() throws SQLException {
			if (!rowsData.hasNext()) {
				currentRow = null;
				return false;
			} else {
				currentRow = prepareRow(rowsData.next());
				return true;
			}
		}

		/**
		 * Rewrites the caller's array in place and returns the same array. Null entries stay null,
		 * and columns with NONE keep their original objects.
		 */
		private Object[] prepareRow(Object[] row) {
			for (int columnIndex = 0; columnIndex < row.length; columnIndex++) {
				if (row[columnIndex] == null)
					continue;

				// DATE_TIME_* columns must hold LocalDateTime values; any other object fails the
				// cast.
				switch (columnConversions.get(columnIndex)) {
					case NONE:
						break;
					case DATE_TIME_SECONDS: {
						LocalDateTime localDateTime = (LocalDateTime)row[columnIndex];
						row[columnIndex] = localDateTime.format(MS_SQL_DATE_TIME_FORMATTER_SECONDS);
						break;
					}
					case DATE_TIME_MILLISECONDS: {
						LocalDateTime localDateTime = (LocalDateTime)row[columnIndex];
						row[columnIndex] = localDateTime.format(MS_SQL_DATE_TIME_FORMATTER_MILLISECONDS);
						break;
					}
					default:
						throw new IllegalStateException();
				}
			}
			return row;
		}

		/**
		 * Formats as date, a space, then two-digit hour, minute and second. For example,
		 * 2024-03-05T14:07:09.250 becomes "2024-03-05 14:07:09", with the fraction dropped.
		 */
		public static final DateTimeFormatter MS_SQL_DATE_TIME_FORMATTER_SECONDS = new DateTimeFormatterBuilder()
				.parseCaseInsensitive().append(DateTimeFormatter.ISO_LOCAL_DATE).appendLiteral(' ')
				.appendValue(ChronoField.HOUR_OF_DAY, 2)
				.appendLiteral(':')
				.appendValue(ChronoField.MINUTE_OF_HOUR, 2)
				.appendLiteral(':')
				.appendValue(ChronoField.SECOND_OF_MINUTE, 2)
				.toFormatter()
				.withChronology(IsoChronology.INSTANCE);

		/**
		 * Adds up to three fraction digits with trailing zeros removed. 09.250 gives
		 * "14:07:09.25", 09.123 gives "14:07:09.123", and a zero fraction leaves out the decimal
		 * point. Digits finer than milliseconds are never written.
		 */
		public static final DateTimeFormatter MS_SQL_DATE_TIME_FORMATTER_MILLISECONDS = new DateTimeFormatterBuilder()
				.parseCaseInsensitive().append(DateTimeFormatter.ISO_LOCAL_DATE).appendLiteral(' ')
				.appendValue(ChronoField.HOUR_OF_DAY, 2)
				.appendLiteral(':')
				.appendValue(ChronoField.MINUTE_OF_HOUR, 2)
				.appendLiteral(':')
				.appendValue(ChronoField.SECOND_OF_MINUTE, 2)
				.optionalStart()
				.appendFraction(ChronoField.MILLI_OF_SECOND, 0, 3, true)
				.toFormatter()
				.withChronology(IsoChronology.INSTANCE);

		private static final class ColumnMetadata {
			final String name;
			final int type;
			final int precision;
			final int scale;

			private ColumnMetadata(String name, int type, int precision, int scale) {
				this.name = name;
				this.type = type;
				this.precision = precision;
				this.scale = scale;
			}
		}

		/**
		 * NONE passes values through unchanged. The two DATE_TIME kinds turn a LocalDateTime into
		 * text with the matching formatter.
		 */
		private enum ColumnConversion {
			NONE, DATE_TIME_SECONDS, DATE_TIME_MILLISECONDS
		}

		/**
		 * datetime columns always use whole seconds. datetime2 is accepted only with fractional
		 * precision 0 (seconds) or 3 (milliseconds); any other precision throws. All other SQL
		 * types use NONE.
		 */
		private static ColumnConversion getColumnConversion(SqlType type) {
			if (type instanceof DatetimeMsSqlType)
				return ColumnConversion.DATE_TIME_SECONDS;
			if (type instanceof Datetime2MsSqlType) {
				Datetime2MsSqlType datetime2type = (Datetime2MsSqlType)type;
				if (datetime2type.getFractionalSecondsPrecision() == 0)
					return ColumnConversion.DATE_TIME_SECONDS;
				else if (datetime2type.getFractionalSecondsPrecision() == 3)
					return ColumnConversion.DATE_TIME_MILLISECONDS;
				throw new UnsupportedOperationException("Unsupported DateTime2 fractional seconds precision: "
						+ datetime2type.getFractionalSecondsPrecision());
			}
			return ColumnConversion.NONE;
		}
	}
}
