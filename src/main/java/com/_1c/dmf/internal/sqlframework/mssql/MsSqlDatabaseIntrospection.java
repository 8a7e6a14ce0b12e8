/*
 * Reads the schema of the SQL Server database behind a supplied connection from its catalog views
 * and rebuilds it as framework operators: table definitions with their columns and key
 * constraints, secondary indexes, view names, and a table existence check. Each public method
 * takes a fresh connection from the supplier and closes it, together with its row sets, before
 * returning. getTables first loads the database collation and all primary key and unique
 * constraints, then walks column rows grouped by table. getIndexes and getTableConstraints share
 * one index query, which a flag splits into plain indexes and constraint-backed ones. The grouping
 * loops depend on their queries' ORDER BY placing rows of one table, index or constraint next to
 * each other.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import com._1c.dmf.sql.ISqlRow;
import com._1c.dmf.sql.ISqlRowSet;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.expressions.SqlExpressions;
import com._1c.dmf.sql.operators.Column;
import com._1c.dmf.sql.operators.ColumnDefinition;
import com._1c.dmf.sql.operators.CreateIndexOperator;
import com._1c.dmf.sql.operators.CreateTableOperator;
import com._1c.dmf.sql.operators.CreateTableOperator.PrimaryKeyConstraint;
import com._1c.dmf.sql.operators.CreateTableOperator.TableConstraint;
import com._1c.dmf.sql.operators.SelectOperator;
import com._1c.dmf.sql.operators.SqlOperators;
import com._1c.dmf.sql.operators.TableReference;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;
import com._1c.dmf.sqlframework.IDatabaseIntrospection;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.SqlFrameworkException;
import com._1c.dmf.sqlframework.engine.IntrospectionUtils;
import com.e1c.annotations.Nullable;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import java8.util.function.BiFunction;
import java8.util.function.Supplier;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides ability to introspect the MsSql database objects. The exist of the tables and indexes are detected. 
 */
class MsSqlDatabaseIntrospection implements IDatabaseIntrospection
{
  private static final Logger LOGGER = LoggerFactory.getLogger(MsSqlDatabaseIntrospection.class);
  /**
   * Aliases given to the selected columns in the catalog queries below. Rows are read back by the
   * same identifiers, so an alias and its reader must change together.
   */
  private static final SqlIdentifier TABLE_NAME_COLUMN = SqlIdentifier.name("table_name");
  private static final SqlIdentifier COLUMN_NAME_COLUMN = SqlIdentifier.name("column_name");
  private static final SqlIdentifier INDEX_NAME_COLUMN = SqlIdentifier.name("index_name");
  private static final SqlIdentifier VIEW_NAME_COLUMN = SqlIdentifier.name("view_name");
  private static final SqlIdentifier TYPE_COLUMN = SqlIdentifier.name("type");
  private static final SqlIdentifier COLLATION_NAME_COLUMN = SqlIdentifier.name("collation_name");
  private static final SqlIdentifier LENGTH_IN_CHARS = SqlIdentifier.name("length_in_chars");
  private static final SqlIdentifier LENGTH_IN_BYTES = SqlIdentifier.name("length_in_bytes");
  private static final SqlIdentifier PRECISION_COLUMN = SqlIdentifier.name("precision");
  private static final SqlIdentifier SCALE_COLUMN = SqlIdentifier.name("scale");
  private static final SqlIdentifier IS_NULLABLE_COLUMN = SqlIdentifier.name("is_nullable");
  private static final SqlIdentifier IS_UNIQUE_COLUMN = SqlIdentifier.name("is_unique");
  private static final SqlIdentifier IS_IDENTITY_COLUMN = SqlIdentifier.name("is_identity");
  private static final SqlIdentifier DEFAULT_CONSTRAINT_NAME_COLUMN = SqlIdentifier.name("default_constraint");
  private static final SqlIdentifier DEFAULT_VALUE_COLUMN = SqlIdentifier.name("default_value");
  private static final SqlIdentifier IS_PRIMARY_KEY_CONSTRAINT_COLUMN = SqlIdentifier.name("is_primary_key");
  private static final SqlIdentifier IS_SYSTEM_NAMED_COLUMN = SqlIdentifier.name("is_system_named");

  /**
   * Called once per public method call. Every connection obtained from it is closed by
   * try-with-resources in that same method.
   */
  private final Supplier<ISqlConnection> connectionSupplier;

  /**
   * Initialize ability to introspect the database.
   *
   * @param connectionSupplier supplier used to create connection to database to introspect
   */
  public MsSqlDatabaseIntrospection(Supplier<ISqlConnection> connectionSupplier)
  {
    // Failing here keeps a null supplier from surfacing later as a NullPointerException on the
    // first introspection call.
    Preconditions.checkNotNull(connectionSupplier, "connectionSupplier must not be null");
    this.connectionSupplier = connectionSupplier;
  }

  @Override
  public Set<CreateTableOperator> getTables()
  {
    // Builds one CreateTableOperator per table that has at least one column row. All three queries
    // and the default value evaluation share the single connection opened below.
    ImmutableSet.Builder<CreateTableOperator> result = ImmutableSet.builder();
    try (ISqlConnection sqlConnection = connectionSupplier.get())
    {
      // Loaded first so each column collation can be compared with it. Constraints are loaded up
      // front because the column query carries only per-column data, while constraints must be
      // attached per table.
      String defaultCollationName = getDefaultCollationName(sqlConnection);
      ListMultimap<SqlIdentifier, TableConstraint> tableConstraintMap = getTableConstraints(sqlConnection);
      // State of the table being assembled. It is flushed into the result whenever the table name
      // changes, which works only because selectColumns orders rows by table name.
      SqlIdentifier currentTableName = null;
      SqlIdentifier primaryKeyColumn = null;
      List<TableConstraint> tableConstraints = Lists.newArrayList();
      List<Column> columns = Lists.newArrayList();
      try (ISqlRowSet tableColumnsRowSet =
          sqlConnection.executeQuery(selectColumns(), Collections.<SqlIdentifier, SqlExpression> emptyMap()))
      {
        while (tableColumnsRowSet.next())
        {
          SqlIdentifier tableName = SqlIdentifier.name(tableColumnsRowSet.getString(TABLE_NAME_COLUMN));
          SqlIdentifier columnName = SqlIdentifier.name(tableColumnsRowSet.getString(COLUMN_NAME_COLUMN));
          String typeName = tableColumnsRowSet.getString(TYPE_COLUMN);
          String collationName = tableColumnsRowSet.getString(COLLATION_NAME_COLUMN);
          Integer lengthInChars = tableColumnsRowSet.getInteger(LENGTH_IN_CHARS);
          Integer lengthInBytes = tableColumnsRowSet.getInteger(LENGTH_IN_BYTES);
          Integer precision = tableColumnsRowSet.getInteger(PRECISION_COLUMN);
          Integer scale = tableColumnsRowSet.getInteger(SCALE_COLUMN);
          boolean nullable = tableColumnsRowSet.getBoolean(IS_NULLABLE_COLUMN);
          boolean isIdentity = tableColumnsRowSet.getBoolean(IS_IDENTITY_COLUMN);
          String defaultConstraintName = tableColumnsRowSet.getString(DEFAULT_CONSTRAINT_NAME_COLUMN);
          String defaultValue = tableColumnsRowSet.getString(DEFAULT_VALUE_COLUMN);
          // Example: rows A.id, A.x, B.id flush table A with columns id and x when B.id is read; B
          // is flushed after the loop.
          if (!Objects.equals(currentTableName, tableName))
          {
            if (currentTableName != null)
            {
              result.add(SqlOperators.createTable(currentTableName, columns, tableConstraints));
            }
            currentTableName = tableName;
            // ImmutableListMultimap.get returns an empty list, not null, for a table without key
            // constraints, so the stream below always has a source.
            tableConstraints = tableConstraintMap.get(currentTableName);
            // Looks for a primary key that covers exactly one column and has a null name, which
            // createTableConstraint gives to system-named keys. Such a key is expressed on the
            // column itself rather than as a table constraint.
            PrimaryKeyConstraint columnPrimaryKeyConstraint =
                StreamSupport.stream(tableConstraints).filter(tc -> tc instanceof PrimaryKeyConstraint)
                    .map(tc -> (PrimaryKeyConstraint)tc).filter(pk -> pk.getName() == null && pk.getColumns().size() == 1).findFirst()
                    .orElse(null);
            if (columnPrimaryKeyConstraint != null)
            {
              // The key moves from the table constraints to the column. For example, an unnamed
              // key on id makes the id column definition carry the primary key flag, and only the
              // other constraints, such as unique ones, remain in the list. A named or composite
              // key stays a table constraint.
              primaryKeyColumn = Iterables.getOnlyElement(columnPrimaryKeyConstraint.getColumns());
              tableConstraints =
                  StreamSupport.stream(tableConstraints).filter(tc -> !columnPrimaryKeyConstraint.equals(tc)).collect(Collectors.toList());
            }
            else
            {
              // Reset so that a key column of the previous table cannot mark a column of this one.
              primaryKeyColumn = null;
            }
            // A new list is needed because the previous one was handed to createTable.
            columns = Lists.newArrayList();
          }
          // The default definition text is passed only when a default constraint exists.
          // OBJECT_NAME yields null for a column without one, so no default is attached in that
          // case.
          ColumnDefinition columnDefinition = createColumnDefinition(typeName, isIdentity, lengthInChars, lengthInBytes,
              precision, scale, sqlConnection, defaultConstraintName != null ? defaultValue : null);
          // The primary key flag is set by identifier equality with the key column found for the
          // current table. When the table has no unnamed single-column key, every column gets
          // false.
          columnDefinition = columnDefinition.withNullable(nullable)
              .withPrimaryKey(Objects.equals(columnName, primaryKeyColumn));
          // Collation is recorded only when it differs, ignoring case, from the database default.
          // Columns reporting a null collation get none. If the default could not be read, the
          // empty string makes every non-empty column collation count as different.
          if (collationName != null && !collationName.equalsIgnoreCase(defaultCollationName))
          {
            columnDefinition = columnDefinition.withCollation(collationName);
          }
          columns.add(SqlOperators.column(columnName, columnDefinition));
        }
      }
      // The last table is never flushed inside the loop, so it is added here. currentTableName
      // stays null only when the query returned no rows.
      if (currentTableName != null)
      {
        // There is at least one column.
        result.add(SqlOperators.createTable(currentTableName, columns, tableConstraints));
      }
    }
    // An empty database yields an empty immutable set rather than null.
    return result.build();
  }

  @Override
  public boolean tableExists(SqlIdentifier tableName)
  {
    Preconditions.checkNotNull(tableName, "tableName must not be null");
    // OBJECT_ID resolves the bare name bound as a parameter (only getName is passed, not a
    // schema), and the sysobjects row with that id gives the object kind.
    TableReference sysObjects = SqlOperators.schemaTable("sys", "sysobjects");
    try (ISqlConnection sqlConnection = connectionSupplier.get();
        ISqlRowSet rowSet = sqlConnection.executeQuery(
            SqlOperators.select(
                SqlOperators.columns(SqlOperators.assign(TYPE_COLUMN, SqlExpressions.column(sysObjects, "xtype"))),
                SqlOperators.from(sysObjects), SqlOperators.where(SqlExpressions.eq(
                    SqlExpressions.column(sysObjects, "id"),
                    SqlExpressions.sqlFunction("OBJECT_ID", SqlExpressions.param(TABLE_NAME_COLUMN))))),
            ImmutableMap.<SqlIdentifier, SqlExpression> of(TABLE_NAME_COLUMN,
                SqlExpressions.constant(tableName.getName()))))
    {
      if (rowSet.next())
      {
        // The literal includes a trailing space to match the two-character xtype value, and the
        // match ignores case. A view or any other kind of object with that name gives false, as
        // does a name OBJECT_ID cannot resolve, since no row is returned then.
        return "U ".equalsIgnoreCase(rowSet.getString(TYPE_COLUMN));
      }
      return false;
    }
  }

  @Override
  public Set<CreateIndexOperator> getIndexes()
  {
    // Collects only indexes that do not back a primary key or unique constraint; those reach
    // callers through getTableConstraints as part of getTables. Rows arrive one per key column,
    // ordered by table object id, index id and key position, so consecutive rows with the same
    // table and index name form one index in key order.
    ImmutableSet.Builder<CreateIndexOperator> result = ImmutableSet.builder();
    SqlIdentifier currentTableName = null;
    SqlIdentifier currentIndexName = null;
    boolean currentIsUnique = false;
    boolean currentIsClustered = false;
    List<SqlIdentifier> columns = Lists.newArrayList();
    try (ISqlConnection sqlConnection = connectionSupplier.get();
        ISqlRowSet indexColumnsRowSet =
            sqlConnection.executeQuery(selectIndexes(false)))
    {
      while (indexColumnsRowSet.next())
      {
        SqlIdentifier tableName = SqlIdentifier.name(indexColumnsRowSet.getString(TABLE_NAME_COLUMN));
        SqlIdentifier indexName = SqlIdentifier.name(indexColumnsRowSet.getString(INDEX_NAME_COLUMN));
        boolean isUnique = indexColumnsRowSet.getBoolean(IS_UNIQUE_COLUMN);
        // Only the exact description CLUSTERED counts as clustered; NONCLUSTERED and any other
        // description give false.
        boolean isClustered = "CLUSTERED".equals(indexColumnsRowSet.getString(TYPE_COLUMN));
        SqlIdentifier columnName = SqlIdentifier.name(indexColumnsRowSet.getString(COLUMN_NAME_COLUMN));
        // The first row only starts the group. Its flags and column are recorded by the common
        // steps after the branches.
        if (currentTableName == null)
        {
          // Initialize first cycle
          currentTableName = tableName;
          currentIndexName = indexName;
        }
        else if (currentTableName.equals(tableName) && currentIndexName.equals(indexName))
        {
          // Update current index
          if (currentIsUnique != isUnique || currentIsClustered != isClustered)
          {
            // Every row of one index must report the same uniqueness and clustering. A mismatch
            // means the rows cannot be merged into one index, and it aborts the whole
            // introspection.
            throw new SqlFrameworkException(IMessagesList.Messages.inconsistent_data_in_database_introspection(indexName, tableName));
          }
        }
        else
        {
          // Prepare new index
          result.add(SqlOperators.createIndex(currentIndexName, currentTableName,
              currentIsUnique, currentIsClustered, columns));
          // The finished index was built from the old columns list, so a fresh list is started for
          // the next one.
          currentTableName = tableName;
          currentIndexName = indexName;
          columns = Lists.newArrayList();
        }
        // Assigned on every row, including the first, so the flags always belong to the group
        // being built.
        currentIsUnique = isUnique;
        currentIsClustered = isClustered;
        columns.add(columnName);
      }
    }
    // The last index is flushed here. With no rows, currentTableName stays null and the result is
    // empty.
    if (currentTableName != null)
    {
      // There is at least one index
      result.add(SqlOperators.createIndex(currentIndexName, currentTableName,
          currentIsUnique, currentIsClustered, columns));
    }

    return result.build();
  }
  
  @Override
  public Set<String> getViewNames()
  {
    // Names come from sys.views without a schema, so views of the same name in different schemas
    // collapse into one entry of the set.
    ImmutableSet.Builder<String> views = ImmutableSet.builder();
    try (ISqlConnection sqlConnection = connectionSupplier.get();
        ISqlRowSet viewsRowSet =
            sqlConnection.executeQuery(selectViewNames(), Collections.<SqlIdentifier, SqlExpression> emptyMap()))
    {
      while (viewsRowSet.next())
      {
        views.add(viewsRowSet.getString(VIEW_NAME_COLUMN));
      }
    }
    return views.build();
  }

  private String getDefaultCollationName(ISqlConnection sqlConnection)
  {
    // Finds the collation of the database the connection is currently using by matching DB_NAME()
    // against sys.databases.
    TableReference sysDatabases = SqlOperators.schemaTable("sys", "databases");
    try (ISqlRowSet rowSet = sqlConnection.executeQuery(
      SqlOperators.select(
          SqlOperators.columns(SqlOperators.assign(COLLATION_NAME_COLUMN, SqlExpressions.column(sysDatabases, "collation_name"))),
          SqlOperators.from(sysDatabases),
          SqlOperators.where(
            SqlExpressions.eq(
                SqlExpressions.column(sysDatabases, "name"),
                SqlExpressions.sqlFunction("DB_NAME")))))
        )
    {
      if (rowSet.next())
      {
        return rowSet.getString(COLLATION_NAME_COLUMN);
      }
      // With no matching row, an empty string is returned instead of null, so the case-insensitive
      // comparison in getTables needs no null check.
      return "";
    }
  }

  private ListMultimap<SqlIdentifier, TableConstraint> getTableConstraints(ISqlConnection sqlConnection)
  {
    // Maps each table name to its primary key and unique constraints in query order. It uses the
    // same consecutive-row grouping as getIndexes, applied to the constraint-backed half of
    // selectIndexes.
    ImmutableListMultimap.Builder<SqlIdentifier, TableConstraint> keyConstraints = ImmutableListMultimap.builder();

    try (ISqlRowSet keyConstraintsRowSet = sqlConnection.executeQuery(selectIndexes(true)))
    {
      SqlIdentifier currentTableName = null;
      SqlIdentifier currentConstraintName = null;
      boolean currentIsPrimaryKey = false;
      boolean currentIsSystemNamed = false;
      List<SqlIdentifier> columns = Lists.newArrayList();
      while (keyConstraintsRowSet.next())
      {
        SqlIdentifier tableName = SqlIdentifier.name(keyConstraintsRowSet.getString(TABLE_NAME_COLUMN));
        SqlIdentifier constraintName = SqlIdentifier.name(keyConstraintsRowSet.getString(INDEX_NAME_COLUMN));
        boolean isPrimaryKey = keyConstraintsRowSet.getBoolean(IS_PRIMARY_KEY_CONSTRAINT_COLUMN);
        // is_system_named comes from the left-joined key_constraints row, which the true filter in
        // selectIndexes guarantees is present.
        boolean isSystemNamed = keyConstraintsRowSet.getBoolean(IS_SYSTEM_NAMED_COLUMN);
        SqlIdentifier columnName = SqlIdentifier.name(keyConstraintsRowSet.getString(COLUMN_NAME_COLUMN));

        if (currentTableName == null)
        {
          // Initialize first cycle
          currentTableName = tableName;
          currentConstraintName = constraintName;
        }
        else if (currentTableName.equals(tableName) && currentConstraintName.equals(constraintName))
        {
          // Update current constraint
          if (currentIsPrimaryKey != isPrimaryKey || currentIsSystemNamed != isSystemNamed)
          {
            // All rows of one constraint must agree on both flags; otherwise the rows cannot be
            // merged and introspection fails.
            throw new SqlFrameworkException(IMessagesList.Messages.inconsistent_data_in_database_introspection(constraintName, tableName));
          }
        }
        else
        {
          // Prepare new index
          keyConstraints.put(currentTableName, createTableConstraint(currentConstraintName, currentIsPrimaryKey, currentIsSystemNamed, columns));
          currentTableName = tableName;
          currentConstraintName = constraintName;
          // A fresh list is started because the previous one was handed to createTableConstraint.
          columns = Lists.newArrayList();
        }
        currentIsPrimaryKey = isPrimaryKey;
        currentIsSystemNamed = isSystemNamed;
        columns.add(columnName);
      }
      // Flushes the last constraint, which the loop never reaches.
      if (currentTableName != null)
      {
        // There is at least one index
        keyConstraints.put(currentTableName, createTableConstraint(currentConstraintName, currentIsPrimaryKey, currentIsSystemNamed, columns));
      }
    }

    return keyConstraints.build();
  }

  private TableConstraint createTableConstraint(SqlIdentifier constraintName,
      boolean currentIsPrimaryKey,
      boolean currentIsSystemNamed,
      List<SqlIdentifier> columns)
  {
    // A system-generated name is dropped to null, so the constraint carries no name, and getTables
    // relies on this null to find single-column keys to move onto the column. Example: a
    // system-named key on (id) becomes primaryKey(null, [id]), while a key named PK_T on (id)
    // keeps its name.
    SqlIdentifier name = currentIsSystemNamed ? null : constraintName;
    return currentIsPrimaryKey ? SqlOperators.primaryKey(name, columns) : SqlOperators.unique(name, columns);
  }

  private ColumnDefinition createColumnDefinition(String typeName, boolean isIdentity, Integer lengthInChars,
      int lengthInBytes,
      int precision, int scale, ISqlConnection sqlConnection, @Nullable String defaultValue)
  {
    // typeDef starts as the catalog type name in its original case and gains the size arguments
    // the type needs. For example, numeric with precision 18 and scale 2 gives numeric(18, 2). It
    // is handed, with the default text and a reader that extracts the value as a matching Java
    // object, to IntrospectionUtils.getValueFromDefinition.
    String typeDef = typeName;
    SqlType sqlType;
    BiFunction<ISqlRow, SqlIdentifier, Object> defaultValueReader;
    // Upper-casing makes the match independent of the case in which TYPE_NAME returns the name.
    switch (typeName.toUpperCase())
    {
    case "TIMESTAMP":
      sqlType = MsSqlTypes.timestamp();
      // This is the only branch that passes no reader.
      defaultValueReader = null;
      break;
    case "INT":
      sqlType = MsSqlTypes.integer();
      defaultValueReader = (row, columnName) -> row.getInteger(columnName);
      break;
    case "BIGINT":
      sqlType = MsSqlTypes.bigInteger();
      defaultValueReader = (row, columnName) -> row.getLong(columnName);
      break;
    case "SMALLINT":
      sqlType = MsSqlTypes.smallInteger();
      defaultValueReader = (row, columnName) -> row.getShort(columnName);
      break;
    case "NTEXT":
      sqlType = MsSqlTypes.ntext();
      defaultValueReader = (row, columnName) -> row.getString(columnName);
      break;
    case "DATE":
      sqlType = MsSqlTypes.date();
      defaultValueReader = (row, columnName) -> row.getLocalDate(columnName);
      break;
    case "DATETIME":
      sqlType = MsSqlTypes.datetime();
      defaultValueReader = (row, columnName) -> row.getLocalDateTime(columnName);
      break;
    case "DATETIME2":
      // datetime2 and time are sized by scale alone; for example, scale 7 gives datetime2(7).
      sqlType = MsSqlTypes.datetime2(scale);
      typeDef = typeDef + "(" + scale + ")";
      defaultValueReader = (row, columnName) -> row.getLocalDateTime(columnName);
      break;
    case "TIME":
      sqlType = MsSqlTypes.time(scale);
      typeDef = typeDef + "(" + scale + ")";
      defaultValueReader = (row, columnName) -> row.getLocalTime(columnName);
      break;
    case "IMAGE":
      sqlType = MsSqlTypes.image();
      defaultValueReader = (row, columnName) -> row.getBytes(columnName);
      break;
    case "NUMERIC":
      sqlType = MsSqlTypes.numeric(precision, scale);
      typeDef = typeDef + "(" + precision + ", " + scale + ")";
      defaultValueReader = (row, columnName) -> row.getBigDecimal(columnName);
      break;
    case "NVARCHAR":
      // Character types use the length in characters from COLUMNPROPERTY charmaxlen rather than
      // max_length, which counts bytes. For example, an nvarchar(50) column has max_length 100 but
      // charmaxlen 50.
      sqlType = MsSqlTypes.nvarchar(lengthInChars);
      // A length of zero or less, such as the -1 reported for max-length columns, leaves typeDef
      // without a size, while the type factory still receives the raw value.
      if (lengthInChars > 0)
      {
        typeDef = typeDef + "(" + lengthInChars + ")";
      }
      defaultValueReader = (row, columnName) -> row.getString(columnName);
      break;
    case "NCHAR":
      sqlType = MsSqlTypes.nchar(lengthInChars);
      typeDef = typeDef + "(" + lengthInChars + ")";
      defaultValueReader = (row, columnName) -> row.getString(columnName);
      break;
    case "VARCHAR":
      sqlType = MsSqlTypes.varchar(lengthInChars);
      if (lengthInChars > 0)
      {
        typeDef = typeDef + "(" + lengthInChars + ")";
      }
      defaultValueReader = (row, columnName) -> row.getString(columnName);
      break;
    case "CHAR":
      sqlType = MsSqlTypes.char_(lengthInChars);
      typeDef = typeDef + "(" + lengthInChars + ")";
      defaultValueReader = (row, columnName) -> row.getString(columnName);
      break;
    case "BINARY":
      // Binary types are sized in bytes, so max_length is used directly; binary(16) has max_length
      // 16.
      sqlType = MsSqlTypes.binary(lengthInBytes);
      typeDef = typeDef + "(" + lengthInBytes + ")";
      defaultValueReader = (row, columnName) -> row.getBytes(columnName);
      break;
    case "VARBINARY":
      sqlType = MsSqlTypes.varbinary(lengthInBytes);
      if (lengthInBytes > 0)
      {
        typeDef = typeDef + "(" + lengthInBytes + ")";
      }
      defaultValueReader = (row, columnName) -> row.getBytes(columnName);
      break;
    default:
      // Types outside this list are delegated with their raw name and default text. The identity
      // flag is not applied on this path.
      return IntrospectionUtils.unknownTypeColumn(typeName, defaultValue);
    }

    // Identity is applied here, while nullability, the primary key flag and collation are added
    // afterwards by getTables.
    return SqlOperators
        .define(sqlType,
            IntrospectionUtils.getValueFromDefinition(sqlType, typeDef, defaultValue, sqlConnection, defaultValueReader))
        .withIdentity(isIdentity);
  }

  private SelectOperator selectColumns()
  {
    // Joining sys.columns to sys.tables limits the rows to table columns, leaving out view
    // columns. Ordering by table name and then column_id lets getTables group rows by table while
    // keeping the columns in declaration order.
    TableReference sysColumns = SqlOperators.schemaTable("sys", "columns");
    TableReference sysTables = SqlOperators.schemaTable("sys", "tables");

    return SqlOperators.select(
        SqlOperators.columns(
            SqlOperators.assign(TABLE_NAME_COLUMN, SqlExpressions.column(sysTables, "name")),
            SqlOperators.assign(COLUMN_NAME_COLUMN, SqlExpressions.column(sysColumns, "name")),
            SqlOperators.assign(TYPE_COLUMN, SqlExpressions.sqlFunction("TYPE_NAME", SqlExpressions.column(sysColumns, "user_type_id"))),
            SqlOperators.assign(COLLATION_NAME_COLUMN, SqlExpressions.column(sysColumns, "collation_name")),
            SqlOperators.assign(LENGTH_IN_BYTES, SqlExpressions.column(sysColumns, "max_length")),
            SqlOperators.assign(LENGTH_IN_CHARS,
                SqlExpressions.sqlFunction(
                    "COLUMNPROPERTY",
                    SqlExpressions.column(sysColumns, "object_id"),
                    SqlExpressions.column(sysColumns, "name"),
                    SqlExpressions.constant("charmaxlen"))),
            SqlOperators.assign(PRECISION_COLUMN, SqlExpressions.column(sysColumns, "precision")),
            SqlOperators.assign(SCALE_COLUMN, SqlExpressions.column(sysColumns, "scale")),
            SqlOperators.assign(IS_NULLABLE_COLUMN, SqlExpressions.column(sysColumns, "is_nullable")),
            SqlOperators.assign(IS_IDENTITY_COLUMN, SqlExpressions.column(sysColumns, "is_identity")),
            SqlOperators.assign(DEFAULT_CONSTRAINT_NAME_COLUMN,
                SqlExpressions.sqlFunction("OBJECT_NAME", SqlExpressions.column(sysColumns, "default_object_id"))),
            SqlOperators.assign(DEFAULT_VALUE_COLUMN,
                SqlExpressions.sqlFunction("OBJECT_DEFINITION", SqlExpressions.column(sysColumns, "default_object_id")))),
        SqlOperators.from(
            SqlOperators.join(
                sysColumns,
                sysTables,
                SqlExpressions.eq(SqlExpressions.column(sysColumns, "object_id"), SqlExpressions.column(sysTables, "object_id")))),
        SqlOperators.orderBy(
            SqlExpressions.column(sysTables, "name"),
            SqlExpressions.column(sysColumns, "column_id")));

  }

  /**
   * Returns one row per key column of each index on a table. The flag selects either indexes
   * backing a key constraint (true) or all others (false).
   */
  private SelectOperator selectIndexes(boolean keyConstraints)
  {
    // The left join to key_constraints matches an index that backs a primary key or unique
    // constraint on the same table. Included columns are filtered out because they are not part of
    // the key.
    TableReference sysIndexes = SqlOperators.schemaTable("sys", "indexes");
    TableReference sysIndexColumns = SqlOperators.schemaTable("sys", "index_columns");
    TableReference sysColumns = SqlOperators.schemaTable("sys", "columns");
    TableReference sysTables = SqlOperators.schemaTable("sys", "tables");
    TableReference sysKeyConstraints = SqlOperators.schemaTable("sys", "key_constraints");

    // A null key_constraints object_id means the left join found no constraint for the index.
    SqlExpression notConstraintCondition =
        SqlExpressions.isNull(SqlExpressions.column(sysKeyConstraints, "object_id"));
    return SqlOperators.select(
        SqlOperators.columns(
            SqlOperators.assign(TABLE_NAME_COLUMN, SqlExpressions.column(sysTables, "name")),
            SqlOperators.assign(INDEX_NAME_COLUMN, SqlExpressions.column(sysIndexes, "name")),
            SqlOperators.assign(IS_UNIQUE_COLUMN, SqlExpressions.column(sysIndexes, "is_unique")),
            SqlOperators.assign(TYPE_COLUMN, SqlExpressions.column(sysIndexes, "type_desc")),
            SqlOperators.assign(COLUMN_NAME_COLUMN, SqlExpressions.column(sysColumns, "name")),
            SqlOperators.assign(IS_PRIMARY_KEY_CONSTRAINT_COLUMN, SqlExpressions.column(sysIndexes, "is_primary_key")),
            SqlOperators.assign(IS_SYSTEM_NAMED_COLUMN, SqlExpressions.column(sysKeyConstraints, "is_system_named"))),
        SqlOperators.from(
            SqlOperators.join(
                SqlOperators.join(
                    SqlOperators.join(
                        SqlOperators.leftJoin(
                            sysIndexes,
                            sysKeyConstraints,
                            SqlOperators.on(SqlExpressions.and(
                                SqlExpressions.eq(
                                    SqlExpressions.column(sysIndexes, "object_id"),
                                    SqlExpressions.column(sysKeyConstraints, "parent_object_id")),
                                SqlExpressions.eq(
                                    SqlExpressions.column(sysIndexes, "index_id"),
                                    SqlExpressions.column(sysKeyConstraints, "unique_index_id"))))),
                        sysIndexColumns,
                        SqlOperators.on(SqlExpressions.and(
                            SqlExpressions.eq(
                                SqlExpressions.column(sysIndexes, "object_id"),
                                SqlExpressions.column(sysIndexColumns, "object_id")),
                            SqlExpressions.eq(
                                SqlExpressions.column(sysIndexes, "index_id"),
                                SqlExpressions.column(sysIndexColumns, "index_id"))))),
                    sysColumns,
                    SqlOperators.on(SqlExpressions.and(
                        SqlExpressions.eq(
                            SqlExpressions.column(sysIndexes, "object_id"),
                            SqlExpressions.column(sysColumns, "object_id")),
                        SqlExpressions.eq(
                            SqlExpressions.column(sysIndexColumns, "column_id"),
                            SqlExpressions.column(sysColumns, "column_id"))))),
                sysTables,
                SqlOperators.on(SqlExpressions.eq(SqlExpressions.column(sysIndexes, "object_id"),
                    SqlExpressions.column(sysTables, "object_id"))))),
        SqlOperators.where(SqlExpressions.and(
            keyConstraints ? SqlExpressions.not(notConstraintCondition) : notConstraintCondition,
            SqlExpressions.eq(SqlExpressions.column(sysIndexColumns, "is_included_column"), SqlExpressions.constant(0)))),
        SqlOperators.orderBy(
            SqlExpressions.column(sysIndexes, "object_id"),
            SqlExpressions.column(sysIndexes, "index_id"),
            SqlExpressions.column(sysIndexColumns, "key_ordinal")));
  }
  
  /**
   * Selects the name of every row in sys.views, with no filter and no ordering.
   */
  private SelectOperator selectViewNames() {
    TableReference sysViews = SqlOperators.schemaTable("sys", "views");
    
    return SqlOperators.select(
      SqlOperators.columns(SqlOperators.assign(VIEW_NAME_COLUMN, SqlExpressions.column(sysViews, "name"))),
      SqlOperators.from(sysViews));
    
  }
}
