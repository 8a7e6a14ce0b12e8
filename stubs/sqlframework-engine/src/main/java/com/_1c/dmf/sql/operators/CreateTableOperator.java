// Stand-in for the framework's SQL model: CREATE TABLE with its columns and constraints.
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com.e1c.annotations.Nullable;
import java.util.List;

public class CreateTableOperator extends SqlOperator {
    private final TableDescription table;
    private final List<Column> columns;
    private final List<TableConstraint> constraints;
    private final boolean createIfNotExist;

    public CreateTableOperator(TableDescription table, List<Column> columns, List<TableConstraint> constraints, boolean createIfNotExist) {
        this.table = table;
        this.columns = columns;
        this.constraints = constraints;
        this.createIfNotExist = createIfNotExist;
    }

    public TableDescription getTable() {
        return table;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public List<TableConstraint> getConstraints() {
        return constraints;
    }

    public boolean isCreateIfNotExist() {
        return createIfNotExist;
    }

    public abstract static class TableConstraint {
        private final SqlIdentifier name;
        private final List<SqlIdentifier> columns;

        protected TableConstraint(@Nullable SqlIdentifier name, List<SqlIdentifier> columns) {
            this.name = name;
            this.columns = columns;
        }

        public @Nullable SqlIdentifier getName() {
            return name;
        }

        public List<SqlIdentifier> getColumns() {
            return columns;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + " " + name + " " + columns;
        }
    }

    public static class PrimaryKeyConstraint extends TableConstraint {
        public PrimaryKeyConstraint(@Nullable SqlIdentifier name, List<SqlIdentifier> columns) {
            super(name, columns);
        }
    }

    public static class UniqueConstraint extends TableConstraint {
        public UniqueConstraint(@Nullable SqlIdentifier name, List<SqlIdentifier> columns) {
            super(name, columns);
        }
    }
}
