/*
 * Reads temporal values from result sets while undoing a year offset applied when the dates were
 * stored. Local date-times are shifted back by the offset. Instants are refused whenever the
 * offset is non-zero.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import static com._1c.dmf.internal.sqlframework.mssql.IMessagesList.Messages;

import com._1c.dmf.sqlframework.SqlFrameworkException;
import com._1c.dmf.sqlframework.engine.ResultSetDataReader;
import com.e1c.annotations.Nullable;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;

public class MsSqlResultSetDataReader extends ResultSetDataReader {

	private final int yearOffset;

	public MsSqlResultSetDataReader(int yearOffset) {
		this.yearOffset = yearOffset;
	}

	@Nullable
	@Override
	public LocalDateTime getLocalDateTime(@Nullable Object value) {
		LocalDateTime temporal = super.getLocalDateTime(value);
		// Subtracts the offset from the year. With yearOffset 2000, a stored 4024-05-01T10:00
		// reads as 2024-05-01T10:00. A null value stays null.
		return temporal == null ? null : temporal.plusYears(-yearOffset);
	}

	@Nullable
	@Override
	public Instant getInstant(@Nullable Object value) {
		Instant temporal = super.getInstant(value);
		// A null value passes through even with an offset. Only a real Instant read under a
		// non-zero offset throws.
		if (temporal != null && yearOffset != 0) {
			throw new SqlFrameworkException(Messages.read_instant_is_not_supported_with_year_offset());
		}
		return temporal;
	}

}
