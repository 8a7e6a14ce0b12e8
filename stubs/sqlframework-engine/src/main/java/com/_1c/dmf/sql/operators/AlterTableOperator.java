// Stand-in for the framework's SQL model: ALTER TABLE with its actions.
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import java.util.List;

public class AlterTableOperator extends SqlOperator {
    private final TableDescription table;
    private final List<AlterTableAction> actions;

    public AlterTableOperator(TableDescription table, List<AlterTableAction> actions) {
        this.table = table;
        this.actions = actions;
    }

    public TableDescription getTable() {
        return table;
    }

    public List<AlterTableAction> getActions() {
        return actions;
    }

    public abstract static class AlterTableAction {
    }

    public abstract static class ColumnAction extends AlterTableAction {
        private final Column column;

        protected ColumnAction(Column column) {
            this.column = column;
        }

        public Column getColumn() {
            return column;
        }
    }

    public static class AddColumn extends ColumnAction {
        public AddColumn(Column column) {
            super(column);
        }
    }

    public static class AlterColumn extends ColumnAction {
        public AlterColumn(Column column) {
            super(column);
        }
    }

    public static class DropColumn extends AlterTableAction {
        private final SqlIdentifier columnName;

        public DropColumn(SqlIdentifier columnName) {
            this.columnName = columnName;
        }

        public SqlIdentifier getColumnName() {
            return columnName;
        }
    }
}
