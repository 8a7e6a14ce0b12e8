// Stand-in for the framework's engine: converts the values that JDBC reads to the framework's Java types.
package com._1c.dmf.sqlframework.engine;

import com.e1c.annotations.Nullable;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;

public class ResultSetDataReader {
    public @Nullable String getString(@Nullable Object value) {
        return value == null ? null : value.toString();
    }

    public @Nullable Integer getInteger(@Nullable Object value) {
        return value == null ? null : ((Number)value).intValue();
    }

    public @Nullable Long getLong(@Nullable Object value) {
        return value == null ? null : ((Number)value).longValue();
    }

    public @Nullable Short getShort(@Nullable Object value) {
        return value == null ? null : ((Number)value).shortValue();
    }

    public boolean getBoolean(@Nullable Object value) {
        return value instanceof Boolean ? (Boolean)value : value != null && ((Number)value).intValue() != 0;
    }

    public @Nullable BigDecimal getBigDecimal(@Nullable Object value) {
        return value == null || value instanceof BigDecimal ? (BigDecimal)value : new BigDecimal(value.toString());
    }

    public @Nullable byte[] getBytes(@Nullable Object value) {
        return (byte[])value;
    }

    public @Nullable LocalDate getLocalDate(@Nullable Object value) {
        return value == null ? null : LocalDate.ofEpochDay(((java.time.LocalDate)value).toEpochDay());
    }

    public @Nullable LocalTime getLocalTime(@Nullable Object value) {
        return value == null ? null : LocalTime.ofNanoOfDay(((java.time.LocalTime)value).toNanoOfDay());
    }

    public @Nullable LocalDateTime getLocalDateTime(@Nullable Object value) {
        return value == null ? null : LocalDateTime.of(getLocalDate(((java.time.LocalDateTime)value).toLocalDate()),
                getLocalTime(((java.time.LocalDateTime)value).toLocalTime()));
    }

    public @Nullable Instant getInstant(@Nullable Object value) {
        java.time.Instant instant = value == null ? null : ((Timestamp)value).toInstant();
        return instant == null ? null : Instant.ofEpochSecond(instant.getEpochSecond(), instant.getNano());
    }
}
