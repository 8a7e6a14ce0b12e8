// Stand-in for the framework's row of a query result, read by column name.
package com._1c.dmf.sql;

import com.e1c.annotations.Nullable;

import java.math.BigDecimal;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;

public interface ISqlRow {
    @Nullable String getString(SqlIdentifier column);

    @Nullable Integer getInteger(SqlIdentifier column);

    @Nullable Long getLong(SqlIdentifier column);

    @Nullable Short getShort(SqlIdentifier column);

    boolean getBoolean(SqlIdentifier column);

    @Nullable BigDecimal getBigDecimal(SqlIdentifier column);

    @Nullable byte[] getBytes(SqlIdentifier column);

    @Nullable LocalDate getLocalDate(SqlIdentifier column);

    @Nullable LocalTime getLocalTime(SqlIdentifier column);

    @Nullable LocalDateTime getLocalDateTime(SqlIdentifier column);

    @Nullable Instant getInstant(SqlIdentifier column);
}
