package ObneTix;

import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.delete.Delete;
import net.sf.jsqlparser.statement.insert.Insert;
import net.sf.jsqlparser.statement.update.Update;

/**
 * A statement step with the rule information taken from it, or a parsed command of a batch with
 * its type, SQL and target table.
 */
public class Rule {
    private final Command command;

    public Rule(Step step) {
        this.command = null;
    }

    public Rule(Command command) {
        this.command = command;
    }

    public Command getCommand() {
        return command;
    }

    public StatementType getType() {
        return command == null ? StatementType.UNPARSED : command.getType();
    }

    public String getSql() {
        return command == null ? null : command.getSql();
    }

    /**
     * The parsed statement, or null when the SQL does not parse.
     */
    public Target getStatement() {
        if (getSql() == null)
            return null;
        try {
            return new Target(CCJSqlParserUtil.parse(getSql()));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A parsed statement and the table it changes.
     */
    public static class Target {
        private final Statement statement;

        Target(Statement statement) {
            this.statement = statement;
        }

        /** The table of an INSERT, UPDATE or DELETE; null for other statements. */
        public TableReference getTargetTable() {
            if (statement instanceof Insert)
                return new TableReference(((Insert) statement).getTable().getFullyQualifiedName());
            if (statement instanceof Update)
                return new TableReference(((Update) statement).getTable().getFullyQualifiedName());
            if (statement instanceof Delete)
                return new TableReference(((Delete) statement).getTable().getFullyQualifiedName());
            return null;
        }

        @Override
        public String toString() {
            return statement.toString();
        }
    }
}
