/*
 * Assembles the MS SQL dialect of the SQL evaluation engine by handing the base
 * SqlEvaluationContextFactory four groups of evaluators: SQL types, expressions, statement
 * operators and table sources. Each group is built by a static builder method that returns an
 * ImmutableSet of evaluator instances. Several of them map a generic expression class to a T-SQL
 * function name or operator symbol. The constructor picks the sets from two inputs: the year
 * offset, which reaches the date-time type and expression evaluators, and the DML table-lock flag,
 * which reaches the insert, update and delete operators. Sets that do not depend on a
 * caller-specific offset are built once in static fields and shared by every factory instance.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import com._1c.dmf.internal.sqlframework.mssql.expressions.AssertSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expressions.AtTimeZoneSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expressions.CastSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expressions.ConvertSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expressions.DateDiffSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expressions.DateTimeFromPartsSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expressions.DateTimePartSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expressions.FormatDateTimeSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expressions.GuardedValueSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expressions.LocalDateTimeConstantSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expressions.SizeSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operators.AlterTableOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operators.ColumnDefinitionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operators.CombinationQueryEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operators.CreateIndexOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operators.CreateTableOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operators.CreateViewOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operators.DeleteOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operators.DropIndexOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operators.DropTableOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operators.DropViewOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operators.InsertOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operators.RenameOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operators.SelectOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operators.TruncateTableOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operators.UpdateOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.tablesources.DualEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.tablesources.JoinedTableEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.tablesources.MultiTableSourceEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.tablesources.SubQueryTableSourceEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.tablesources.TableReferenceEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.BigIntegerMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.BinaryDataSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.BinaryMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.CharMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.DateMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.Datetime2MsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.DatetimeMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.ImageMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.IntegerMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.IntegerSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.NCharMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.NTextMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.NVarcharMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.NumericMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.SmallIntegerMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.StringSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.TimeMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.TimestampMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.VarbinaryMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.VarcharMsSqlTypeEvaluator;
import com._1c.dmf.sql.expressions.AbsSqlExpression;
import com._1c.dmf.sql.expressions.AndSqlExpression;
import com._1c.dmf.sql.expressions.AvgSqlExpression;
import com._1c.dmf.sql.expressions.BinarySqlExpression;
import com._1c.dmf.sql.expressions.BitwiseAndSqlExpression;
import com._1c.dmf.sql.expressions.CeilingSqlExpression;
import com._1c.dmf.sql.expressions.ChecksumSqlExpression;
import com._1c.dmf.sql.expressions.CoalesceSqlExpression;
import com._1c.dmf.sql.expressions.ConcatSqlExpression;
import com._1c.dmf.sql.expressions.CreateUUIDSqlExpression;
import com._1c.dmf.sql.expressions.DataLengthSqlExpression;
import com._1c.dmf.sql.expressions.DateAddSqlExpression;
import com._1c.dmf.sql.expressions.DivideSqlExpression;
import com._1c.dmf.sql.expressions.EqSqlExpression;
import com._1c.dmf.sql.expressions.FloorSqlExpression;
import com._1c.dmf.sql.expressions.GtSqlExpression;
import com._1c.dmf.sql.expressions.GteSqlExpression;
import com._1c.dmf.sql.expressions.HashBytesSqlExpression;
import com._1c.dmf.sql.expressions.IndexOfSqlExpression;
import com._1c.dmf.sql.expressions.IsNullSqlExpression;
import com._1c.dmf.sql.expressions.LeftTrimSqlExpression;
import com._1c.dmf.sql.expressions.LengthSqlExpression;
import com._1c.dmf.sql.expressions.Log10SqlExpression;
import com._1c.dmf.sql.expressions.LtSqlExpression;
import com._1c.dmf.sql.expressions.LteSqlExpression;
import com._1c.dmf.sql.expressions.MaxSqlExpression;
import com._1c.dmf.sql.expressions.MinSqlExpression;
import com._1c.dmf.sql.expressions.ModuloSqlExpression;
import com._1c.dmf.sql.expressions.MultiplySqlExpression;
import com._1c.dmf.sql.expressions.NCharSqlExpression;
import com._1c.dmf.sql.expressions.NeSqlExpression;
import com._1c.dmf.sql.expressions.NotNullSqlExpression;
import com._1c.dmf.sql.expressions.NotSqlExpression;
import com._1c.dmf.sql.expressions.NvlSqlExpression;
import com._1c.dmf.sql.expressions.OrSqlExpression;
import com._1c.dmf.sql.expressions.PlusSqlExpression;
import com._1c.dmf.sql.expressions.ReplaceSqlExpression;
import com._1c.dmf.sql.expressions.ReplicateSqlExpression;
import com._1c.dmf.sql.expressions.RightTrimSqlExpression;
import com._1c.dmf.sql.expressions.RoundSqlExpression;
import com._1c.dmf.sql.expressions.SignSqlExpression;
import com._1c.dmf.sql.expressions.StuffSqlExpression;
import com._1c.dmf.sql.expressions.SubstringSqlExpression;
import com._1c.dmf.sql.expressions.SubtractSqlExpression;
import com._1c.dmf.sql.expressions.SumSqlExpression;
import com._1c.dmf.sql.expressions.ToLowerSqlExpression;
import com._1c.dmf.sql.expressions.ToUpperSqlExpression;
import com._1c.dmf.sql.expressions.TruncateSqlExpression;
import com._1c.dmf.sql.expressions.UnicodeSqlExpression;
import com._1c.dmf.sql.expressions.XorSqlExpression;
import com._1c.dmf.sqlframework.engine.ISqlExpressionEvaluator;
import com._1c.dmf.sqlframework.engine.ISqlOperatorEvaluator;
import com._1c.dmf.sqlframework.engine.ISqlTypeEvaluator;
import com._1c.dmf.sqlframework.engine.ITableSourceEvaluator;
import com._1c.dmf.sqlframework.engine.SqlEvaluationContextFactory;
import com._1c.dmf.sqlframework.engine.expressions.BinaryAssociativeOperatorSqlEvaluator;
import com._1c.dmf.sqlframework.engine.expressions.BinaryOperatorSqlEvaluator;
import com._1c.dmf.sqlframework.engine.expressions.ColumnSqlExpressionEvaluator;
import com._1c.dmf.sqlframework.engine.expressions.ConstantSqlExpressionEvaluator;
import com._1c.dmf.sqlframework.engine.expressions.ParamSqlExpressionEvaluator;
import com._1c.dmf.sqlframework.engine.expressions.RawSqlExpressionEvaluator;
import com._1c.dmf.sqlframework.engine.expressions.SqlFunctionEvaluator;
import com._1c.dmf.sqlframework.engine.expressions.SqlFunctionSqlExpressionEvaluator;
import com._1c.dmf.sqlframework.engine.expressions.SqlFunctionWithDistinctEvaluator;
import com._1c.dmf.sqlframework.engine.expressions.StandardSqlCaseExpressionEvaluator;
import com._1c.dmf.sqlframework.engine.expressions.StandardSqlCountFunctionEvaluator;
import com._1c.dmf.sqlframework.engine.expressions.StandardSqlExistsOperatorEvaluator;
import com._1c.dmf.sqlframework.engine.expressions.StandardSqlInOperatorEvaluator;
import com._1c.dmf.sqlframework.engine.expressions.StandardSqlInSubQueryOperatorEvaluator;
import com._1c.dmf.sqlframework.engine.expressions.StandardSqlLikeOperatorEvaluator;
import com._1c.dmf.sqlframework.engine.expressions.StandardSqlNotExistsOperatorEvaluator;
import com._1c.dmf.sqlframework.engine.expressions.StandardSqlUnarySignOperatorEvaluator;
import com._1c.dmf.sqlframework.engine.expressions.SubQuerySqlExpressionEvaluator;
import com._1c.dmf.sqlframework.engine.expressions.UnaryOperatorSqlEvaluator;
import com._1c.dmf.sqlframework.engine.expressions.VarArgsSqlFunctionEvaluator;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import static com._1c.dmf.sql.expressions.SqlExpressions.rawSql;
import static com._1c.dmf.sqlframework.engine.expressions.SqlFunctionEvaluator.binaryFunctionEvaluator;
import static com._1c.dmf.sqlframework.engine.expressions.SqlFunctionEvaluator.unaryFunctionEvaluator;
import static com._1c.dmf.sqlframework.mssql.MsSqlDataSourceFactory.DISABLE_V8_SPECIFIC_DATE;

/**
 * Фабрика контекстов для посчета sql-выражений в рамках sql-alike-движков (команды, регистры) над MS SQL
 */
public class MsSqlEvaluationContextFactory extends SqlEvaluationContextFactory
{
    /**
     * Expression evaluators for the case where the year offset equals DISABLE_V8_SPECIFIC_DATE,
     * built once at class initialisation. getExpressionEvaluators maps that sentinel to 0, so the
     * date-time evaluators in this set work with an offset of 0.
     */
    private static final Set<ISqlExpressionEvaluator<?>> EXPRESSION_EVALUATORS_NO_OFFSET =
        MsSqlEvaluationContextFactory.getExpressionEvaluators(DISABLE_V8_SPECIFIC_DATE);
    /**
     * Table sources depend on no constructor argument, so one shared set serves every factory
     * instance.
     */
    private static final Set<ITableSourceEvaluator<?>> TABLE_SOURCES =
        MsSqlEvaluationContextFactory.getTableSources();
    /**
     * Operator set whose insert, update and delete evaluators were created with the table-lock
     * flag set to true. It is shared by every factory constructed with withDmlTabLock == true.
     */
    private static final Set<ISqlOperatorEvaluator<?>> OPERATOR_EVALUATORS_WITH_LOCK =
        MsSqlEvaluationContextFactory.getOperatorEvaluators(true);
    /**
     * Counterpart of the set above, built with the lock flag false. Between them, the two static
     * sets cover both values of the boolean, so operator sets are never rebuilt per instance.
     */
    private static final Set<ISqlOperatorEvaluator<?>> OPERATOR_EVALUATORS_NO_LOCK =
        MsSqlEvaluationContextFactory.getOperatorEvaluators(false);
    /**
     * Type evaluators for the sentinel offset, built once. getSqlTypeEvaluators does not remap the
     * sentinel, so the datetime and datetime2 evaluators in this set receive
     * DISABLE_V8_SPECIFIC_DATE itself as their offset.
     */
    private static final Set<ISqlTypeEvaluator<?>> SQL_TYPE_EVALUATORS_NO_OFFSET =
        MsSqlEvaluationContextFactory.getSqlTypeEvaluators(DISABLE_V8_SPECIFIC_DATE);

    /**
     * Конструктор
     *
     * @param sqlIdentifierEvaluator идентификаторы в sql-выражениях
     * @param yearOffset             смещение года от н.э.
     * @param withDmlTabLock         необходимо ли лочить таблицу при выполнении DML операций
     */
    public MsSqlEvaluationContextFactory(
        MsSqlSqlIdentifierEvaluator sqlIdentifierEvaluator,
        int yearOffset,
        boolean withDmlTabLock)
    {
        // Only the sentinel offset reuses the cached type and expression sets. Any other value,
        // for example 2000, builds fresh type and expression sets on every construction, with that
        // offset baked into the date-time evaluators. Operator sets are always one of the two
        // cached variants, chosen by the boolean. Table sources are always the single shared set.
        super(
            sqlIdentifierEvaluator,
            yearOffset == DISABLE_V8_SPECIFIC_DATE ? SQL_TYPE_EVALUATORS_NO_OFFSET : getSqlTypeEvaluators(yearOffset),
            yearOffset == DISABLE_V8_SPECIFIC_DATE ? EXPRESSION_EVALUATORS_NO_OFFSET : getExpressionEvaluators(yearOffset),
            withDmlTabLock
                ? OPERATOR_EVALUATORS_WITH_LOCK
                : OPERATOR_EVALUATORS_NO_LOCK,
            TABLE_SOURCES);
    }

    /**
     * Builds the SQL type evaluators for one year offset. Package-private and static, so the
     * static fields can call it during class initialisation, before any instance exists.
     */
    static Set<ISqlTypeEvaluator<?>> getSqlTypeEvaluators(int yearOffset)
    {
        // Of these evaluators, only Datetime2MsSqlTypeEvaluator and DatetimeMsSqlTypeEvaluator
        // take the offset; the others are offset-independent. The offset is passed exactly as
        // received. Unlike getExpressionEvaluators, there is no sentinel-to-zero mapping here.
        return ImmutableSet.of(
            new BinaryDataSqlTypeEvaluator(),
            new IntegerSqlTypeEvaluator(),
            new StringSqlTypeEvaluator(),
            new BigIntegerMsSqlTypeEvaluator(),
            new BinaryMsSqlTypeEvaluator(),
            new CharMsSqlTypeEvaluator(),
            new DateMsSqlTypeEvaluator(),
            new TimeMsSqlTypeEvaluator(),
            new Datetime2MsSqlTypeEvaluator(yearOffset),
            new DatetimeMsSqlTypeEvaluator(yearOffset),
            new ImageMsSqlTypeEvaluator(),
            new IntegerMsSqlTypeEvaluator(),
            new NCharMsSqlTypeEvaluator(),
            new NTextMsSqlTypeEvaluator(),
            new NVarcharMsSqlTypeEvaluator(),
            new NumericMsSqlTypeEvaluator(),
            new SmallIntegerMsSqlTypeEvaluator(),
            new TimestampMsSqlTypeEvaluator(),
            new VarbinaryMsSqlTypeEvaluator(),
            new VarcharMsSqlTypeEvaluator());
    }

    /**
     * Builds the expression evaluators for one year offset. Most entries only bind an expression
     * class to a T-SQL keyword or symbol through the generic unary, binary, associative or
     * function evaluators. Dialect-specific rendering lives in the dedicated MS SQL evaluator
     * classes.
     */
    static Set<ISqlExpressionEvaluator<?>> getExpressionEvaluators(int yearOffset)
    {
        // The sentinel is replaced with 0 before any evaluator sees it. As a result,
        // CastSqlExpressionEvaluator, ConvertSqlExpressionEvaluator, DateTimeFromParts,
        // DateTimePart and FormatDateTime always receive a real offset value.
        yearOffset = yearOffset == DISABLE_V8_SPECIFIC_DATE ? 0 : yearOffset;
        return ImmutableSet.of(
            unaryFunctionEvaluator(AbsSqlExpression.class, "ABS"),
            new BinaryAssociativeOperatorSqlEvaluator(AndSqlExpression.class, "AND"),
            new SqlFunctionWithDistinctEvaluator(
                AvgSqlExpression.class,
                "AVG",
                expression -> ((AvgSqlExpression)expression).isDistinct(),
                expression -> ((AvgSqlExpression)expression).getOperand()),
            new BinaryOperatorSqlEvaluator(BitwiseAndSqlExpression.class, "&"),
            new StandardSqlCaseExpressionEvaluator(),
            new CastSqlExpressionEvaluator(yearOffset),
            unaryFunctionEvaluator(CeilingSqlExpression.class, "CEILING"),
            unaryFunctionEvaluator(FloorSqlExpression.class, "FLOOR"),
            unaryFunctionEvaluator(ChecksumSqlExpression.class, "CHECKSUM"),
            new VarArgsSqlFunctionEvaluator(
                CoalesceSqlExpression.class,
                "COALESCE",
                expression -> ((CoalesceSqlExpression)expression).getArguments()),
            new ColumnSqlExpressionEvaluator(),
            new BinaryAssociativeOperatorSqlEvaluator(ConcatSqlExpression.class, "+"),
            new ConstantSqlExpressionEvaluator(),
            new ConvertSqlExpressionEvaluator(yearOffset),
            new StandardSqlCountFunctionEvaluator(),
            new SqlFunctionEvaluator(CreateUUIDSqlExpression.class, "NEWID"),
            unaryFunctionEvaluator(DataLengthSqlExpression.class, "DATALENGTH"),
            new SqlFunctionEvaluator(
                DateAddSqlExpression.class,
                "DATEADD",
                expression -> rawSql(DatesHelper.getSqlDatePartName(
                    (DateAddSqlExpression)expression, ((DateAddSqlExpression)expression).getPart())),
                expression -> ((DateAddSqlExpression)expression).getNumber(),
                expression -> ((DateAddSqlExpression)expression).getDate()),
            new DateDiffSqlExpressionEvaluator(),
            new DateTimeFromPartsSqlExpressionEvaluator(yearOffset),
            new DateTimePartSqlExpressionEvaluator(yearOffset),
            new BinaryOperatorSqlEvaluator(DivideSqlExpression.class, "/"),
            new BinaryOperatorSqlEvaluator(EqSqlExpression.class, "="),
            new StandardSqlExistsOperatorEvaluator(),
            new FormatDateTimeSqlExpressionEvaluator(yearOffset),
            new BinaryOperatorSqlEvaluator(GtSqlExpression.class, ">"),
            new BinaryOperatorSqlEvaluator(GteSqlExpression.class, ">="),
            new SqlFunctionEvaluator(
                HashBytesSqlExpression.class,
                "HASHBYTES",
                expression -> rawSql("'" + ((HashBytesSqlExpression)expression).getAlgorithm() + "'"),
                expression -> ((HashBytesSqlExpression)expression).getExpression()),
            new StandardSqlInOperatorEvaluator(),
            new StandardSqlInSubQueryOperatorEvaluator(),
            new SqlFunctionEvaluator(
                IndexOfSqlExpression.class,
                "CHARINDEX",
                expression -> ((IndexOfSqlExpression)expression).getSubString(),
                expression -> ((IndexOfSqlExpression)expression).getString()),
            new UnaryOperatorSqlEvaluator(
                IsNullSqlExpression.class,
                UnaryOperatorSqlEvaluator.UnaryOperatorType.POSTFIX,
                "IS NULL"),
            unaryFunctionEvaluator(LeftTrimSqlExpression.class, "LTRIM"),
            unaryFunctionEvaluator(LengthSqlExpression.class, "LEN"),
            new StandardSqlLikeOperatorEvaluator(),
            new LocalDateTimeConstantSqlExpressionEvaluator(),
            unaryFunctionEvaluator(Log10SqlExpression.class, "LOG10"),
            new BinaryOperatorSqlEvaluator(LtSqlExpression.class, "<"),
            new BinaryOperatorSqlEvaluator(LteSqlExpression.class, "<="),
            unaryFunctionEvaluator(MaxSqlExpression.class, "MAX"),
            unaryFunctionEvaluator(MinSqlExpression.class, "MIN"),
            new BinaryOperatorSqlEvaluator(ModuloSqlExpression.class, "%"),
            new BinaryAssociativeOperatorSqlEvaluator(MultiplySqlExpression.class, "*"),
            new BinaryOperatorSqlEvaluator(NeSqlExpression.class, "<>"),
            new UnaryOperatorSqlEvaluator(
                NotSqlExpression.class,
                UnaryOperatorSqlEvaluator.UnaryOperatorType.PREFIX,
                "NOT"),
            new UnaryOperatorSqlEvaluator(
                NotNullSqlExpression.class,
                UnaryOperatorSqlEvaluator.UnaryOperatorType.POSTFIX,
                "IS NOT NULL"),
            new StandardSqlNotExistsOperatorEvaluator(),
            binaryFunctionEvaluator(NvlSqlExpression.class, "ISNULL"),

            new SqlFunctionSqlExpressionEvaluator(),

            new BinaryAssociativeOperatorSqlEvaluator(OrSqlExpression.class, "OR"),
            new ParamSqlExpressionEvaluator(),
            new BinaryAssociativeOperatorSqlEvaluator(PlusSqlExpression.class, "+"),
            new RawSqlExpressionEvaluator(),
            new SqlFunctionEvaluator(
                ReplaceSqlExpression.class,
                "REPLACE",
                expression -> ((ReplaceSqlExpression)expression).getString(),
                expression -> ((ReplaceSqlExpression)expression).getPattern(),
                expression -> ((ReplaceSqlExpression)expression).getStringToReplace()),
            binaryFunctionEvaluator(ReplicateSqlExpression.class, "REPLICATE"),

            unaryFunctionEvaluator(RightTrimSqlExpression.class, "RTRIM"),
            binaryFunctionEvaluator(RoundSqlExpression.class, "ROUND"),
            unaryFunctionEvaluator(SignSqlExpression.class, "SIGN"),
            new SqlFunctionEvaluator(
                StuffSqlExpression.class,
                "STUFF",
                expression -> ((StuffSqlExpression)expression).getString(),
                expression -> rawSql(((StuffSqlExpression)expression).getStart() + ""),
                expression -> rawSql(((StuffSqlExpression)expression).getLength() + ""),
                expression -> ((StuffSqlExpression)expression).getToReplace()),

            new SubQuerySqlExpressionEvaluator(),
            new SqlFunctionEvaluator(
                SubstringSqlExpression.class,
                "SUBSTRING",
                expression -> ((SubstringSqlExpression)expression).getExpression(),
                expression -> ((SubstringSqlExpression)expression).getStart(),
                expression -> ((SubstringSqlExpression)expression).getLength()),
            new BinaryOperatorSqlEvaluator(SubtractSqlExpression.class, "-"),
            new SqlFunctionWithDistinctEvaluator(
                SumSqlExpression.class,
                "SUM",
                expression -> ((SumSqlExpression)expression).isDistinct(),
                expression -> ((SumSqlExpression)expression).getOperand()),
            unaryFunctionEvaluator(ToLowerSqlExpression.class, "LOWER"),
            unaryFunctionEvaluator(ToUpperSqlExpression.class, "UPPER"),
            new SqlFunctionEvaluator(
                TruncateSqlExpression.class,
                "ROUND",
                expression -> ((BinarySqlExpression)expression).getFirst(),
                expression -> ((BinarySqlExpression)expression).getSecond(),
                expression -> rawSql("1")),
            new StandardSqlUnarySignOperatorEvaluator(),
            unaryFunctionEvaluator(UnicodeSqlExpression.class, "UNICODE"),
            new BinaryOperatorSqlEvaluator(XorSqlExpression.class, "^"),

            unaryFunctionEvaluator(NCharSqlExpression.class, "NCHAR"),

            new AtTimeZoneSqlExpressionEvaluator(),
            new AssertSqlExpressionEvaluator(),

            new SizeSqlExpressionEvaluator(),
            new GuardedValueSqlExpressionEvaluator());
    }

    /**
     * Builds the statement evaluators. The lock flag only reaches the data-changing operators;
     * DDL, SELECT, set combination and TRUNCATE are created the same way for both flag values.
     */
    static Set<ISqlOperatorEvaluator<?>> getOperatorEvaluators(boolean withDmlTabLock)
    {
        // One ColumnDefinitionEvaluator instance is shared by ALTER TABLE and CREATE TABLE. Column
        // definitions are therefore rendered by the same object in both statements.
        ColumnDefinitionEvaluator columnDefinitionEvaluator = new ColumnDefinitionEvaluator();

        // DeleteOperatorEvaluator, InsertOperatorEvaluator and UpdateOperatorEvaluator are the
        // only constructors given withDmlTabLock. A change to table locking for another statement
        // type would need that evaluator to accept the flag as well.
        return ImmutableSet.of(
            new AlterTableOperatorEvaluator(columnDefinitionEvaluator),
            new CombinationQueryEvaluator(),
            new CreateIndexOperatorEvaluator(),
            new CreateTableOperatorEvaluator(columnDefinitionEvaluator),
            new CreateViewOperatorEvaluator(),
            new DeleteOperatorEvaluator(withDmlTabLock),
            new DropIndexOperatorEvaluator(),
            new DropTableOperatorEvaluator(),
            new DropViewOperatorEvaluator(),
            new InsertOperatorEvaluator(withDmlTabLock),
            new RenameOperatorEvaluator(),
            new SelectOperatorEvaluator(),
            new UpdateOperatorEvaluator(withDmlTabLock),
            new TruncateTableOperatorEvaluator());
    }

    /**
     * Builds the evaluators for FROM-clause sources: the dual pseudo-table, plain table
     * references, multi-table sources, joins and subqueries. The result needs no arguments, so one
     * static set serves every factory.
     */
    static Set<ITableSourceEvaluator<?>> getTableSources()
    {
        // Returned as an ImmutableSet, like the other builders, so the shared static instance
        // cannot be modified by any factory that receives it.
        return ImmutableSet.of(
            new DualEvaluator(),
            new TableReferenceEvaluator(),
            new MultiTableSourceEvaluator(),
            new JoinedTableEvaluator(),
            new SubQueryTableSourceEvaluator());
    }
}
