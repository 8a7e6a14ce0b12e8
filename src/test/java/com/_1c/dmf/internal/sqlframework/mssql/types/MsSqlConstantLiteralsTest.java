package com._1c.dmf.internal.sqlframework.mssql.types;

import static com._1c.dmf.internal.sqlframework.mssql.types.MsSqlConstantLiterals.datetimeLiteral;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;

import org.junit.jupiter.api.Test;
import org.threeten.bp.LocalDateTime;

class MsSqlConstantLiteralsTest {
    private static final SqlType DATETIME = MsSqlTypes.datetime();

    @Test
    void stringAndBinaryLiterals() {
        assertEquals("'it''s'", MsSqlConstantLiterals.stringLiteral("it's", false));
        assertEquals("N'a''b  '", MsSqlConstantLiterals.unicodeStringLiteral("a'b", 5));
        assertEquals("0x01AB0000", MsSqlConstantLiterals.binaryLiteral(new byte[] {1, (byte)0xAB}, 4));
    }

    @Test
    void datetimeLiteralYearOffsets() {
        LocalDateTime date = LocalDateTime.of(2024, 5, 6, 7, 8, 9);
        assertEquals("'20240506 07:08:09'", datetimeLiteral(DATETIME, date, -1));
        assertEquals("'40240506 07:08:09'", datetimeLiteral(DATETIME, date, 2000));
        assertEquals("'17530101 07:08:09'", datetimeLiteral(DATETIME, LocalDateTime.of(1, 1, 1, 7, 8, 9), 0));
        assertThrows(UnsupportedEvaluableException.class,
                () -> datetimeLiteral(DATETIME, LocalDateTime.of(1000, 1, 1, 0, 0), 0));
        assertEquals("'17530102 00:00:00'", datetimeLiteral(DATETIME, LocalDateTime.of(1753, 1, 2, 0, 0), 0));
    }
}
