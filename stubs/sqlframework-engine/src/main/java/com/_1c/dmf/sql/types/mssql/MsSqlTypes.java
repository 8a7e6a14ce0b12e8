// Stand-in for the framework's factories of SQL Server types.
package com._1c.dmf.sql.types.mssql;

public final class MsSqlTypes {
    private MsSqlTypes() {
    }

    public static IntegerMsSqlType integer() {
        return new IntegerMsSqlType();
    }

    public static BigIntegerMsSqlType bigInteger() {
        return new BigIntegerMsSqlType();
    }

    public static SmallIntegerMsSqlType smallInteger() {
        return new SmallIntegerMsSqlType();
    }

    public static NumericMsSqlType numeric(int precision, int scale) {
        return new NumericMsSqlType(precision, scale);
    }

    public static NVarcharMsSqlType nvarchar(int length) {
        return new NVarcharMsSqlType(length);
    }

    public static NVarcharMsSqlType nvarcharMax() {
        return new NVarcharMsSqlType(-1);
    }

    public static NCharMsSqlType nchar(int length) {
        return new NCharMsSqlType(length);
    }

    public static VarcharMsSqlType varchar(int length) {
        return new VarcharMsSqlType(length);
    }

    public static CharMsSqlType char_(int length) {
        return new CharMsSqlType(length);
    }

    public static NTextMsSqlType ntext() {
        return new NTextMsSqlType();
    }

    public static BinaryMsSqlType binary(int length) {
        return new BinaryMsSqlType(length);
    }

    public static VarbinaryMsSqlType varbinary(int length) {
        return new VarbinaryMsSqlType(length);
    }

    public static ImageMsSqlType image() {
        return new ImageMsSqlType();
    }

    public static DateMsSqlType date() {
        return new DateMsSqlType();
    }

    public static TimeMsSqlType time(int fractionalSecondsPrecision) {
        return new TimeMsSqlType(fractionalSecondsPrecision);
    }

    public static DatetimeMsSqlType datetime() {
        return new DatetimeMsSqlType();
    }

    public static Datetime2MsSqlType datetime2(int fractionalSecondsPrecision) {
        return new Datetime2MsSqlType(fractionalSecondsPrecision);
    }

    public static TimestampMsSqlType timestamp() {
        return new TimestampMsSqlType();
    }
}
