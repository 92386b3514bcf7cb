package ObneTix;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows added to a batch for one statement. Execution runs the statement once per row and
 * keeps each row's update count, or its error with the count Statement.EXECUTE_FAILED; an error
 * inside a transaction block is thrown, since the transaction is lost.
 */
public class PendingBatch {

	protected ResultHandler handler;
	private Command command;
	private List<ParamList> rows = new ArrayList<ParamList>();
	private int[] counts = new int[0];
	private Exception[] errors = new Exception[0];

	public PendingBatch(ResultHandler handler) {
		this.handler = handler;
	}

	public boolean matches(Command other) {
		return command != null && command.equals(other);
	}

	public void add(ParameterSet set, ParamList params) {
		if (command == null)
			command = set.getCommand();
		rows.add(params);
	}

	public int getCount() {
		return rows.size();
	}

	public int getUpdateCount(int row) {
		return row < counts.length ? counts[row] : 0;
	}

	public Exception getError(int row) {
		return row < errors.length ? errors[row] : null;
	}

	public void execute(QueryExecutorImpl executor) throws Exception {
		counts = new int[rows.size()];
		errors = new Exception[rows.size()];
		for (int i = 0; i < rows.size(); i++) {
			try {
				ParamList params = rows.get(i) == null ? new ParamList() : rows.get(i);
				counts[i] = rowsAffected(run(executor, params));
			}
			catch (Exception ex) {
				// A failed row aborts the transaction it ran in, and the rows before it with it
				if (executor.getTransactionState() == TransactionState.Failed)
					throw ex;
				counts[i] = Statement.EXECUTE_FAILED;
				errors[i] = ex;
			}
		}
	}

	protected QueryResult run(QueryExecutorImpl executor, ParamList params) throws Exception {
		return executor.startQuery(executor, handler, command.getSql(), params, 0, true);
	}

	// Runs the statement to its end and returns its update count
	private static int rowsAffected(QueryResult result) throws Exception {
		ResultCursor cursor = (ResultCursor) result.getResult();
		try {
			cursor.hasRows();
			return cursor.getRowsAffected();
		}
		finally {
			cursor.closeAll();
		}
	}
}
