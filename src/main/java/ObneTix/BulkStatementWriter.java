package ObneTix;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Writes a batch of rows to a table with as few statements as it can: each statement is built
 * from the command keyword, the target (table and columns) and the from keyword, by
 * buildStatement, which also takes the rows it covers off the list; write runs statements until
 * no row is left. Subclasses choose the statement form (CopyStagingWriter sends COPY from staged
 * files).
 */
public abstract class BulkStatementWriter
{
	protected final int cmdId;
	protected final List<List<Object>> tuples;
	protected final QueryExecutorImpl executor;
	private final String uniqueId = UUID.randomUUID().toString();
	private String table = "";
	private List<String> columns = new ArrayList<String>();

	protected BulkStatementWriter(int cmdId, List<List<Object>> tuples, QueryExecutorImpl executor, RowSource rows)
			throws Exception
	{
		this.cmdId = cmdId;
		this.tuples = tuples;
		this.executor = executor;
	}

	/** The table and its columns, in the order of each row's values. */
	public void setTarget(String table, List<String> columns)
	{
		this.table = table;
		this.columns = columns;
	}

	/** The table with its column list, e.g. "t(a,b)". */
	protected String getTargetText()
	{
		return columns.isEmpty() ? table : table + "(" + String.join(",", columns) + ")";
	}

	protected String getCommandKeyword()
	{
		return "INSERT INTO ";
	}

	protected String getFromKeyword()
	{
		return " VALUES ";
	}

	/** The options of the connection the rows are written through. */
	protected QueryExecutorImpl getOptions()
	{
		return executor;
	}

	/** An id unique to this writer (UUID text). */
	protected String getUniqueId()
	{
		return uniqueId;
	}

	/**
	 * The head of statement cmdId: command keyword, target and from keyword. Subclasses append the
	 * rows they take off commands.
	 */
	protected StringBuilder buildStatement(int cmdId, List<List<Object>> commands, String fmtTables,
			NodeList<TableSource> results, QueryExecutorImpl connMgr) throws Exception
	{
		return new StringBuilder(getCommandKeyword()).append(getTargetText()).append(getFromKeyword());
	}

	protected QueryResult executeQuery(PreparedQuery q, boolean isParseComp, boolean isBindComp) throws Exception
	{
		return q.execute(null, 0);
	}

	/**
	 * Builds and runs statements until every row is written; returns the number of statements
	 * run. A staging writer uploads a part with each statement it builds; when its first statement
	 * loads the combined parts, that statement alone runs, once every part is uploaded.
	 */
	public int write(NodeList<TableSource> results) throws Exception
	{
		List<List<Object>> commands = new ArrayList<List<Object>>(tuples);
		int n = cmdId;
		List<String> statements = new ArrayList<String>();
		boolean combined = false;
		StagingUploader uploader = this instanceof StagingAware ? executor.getStagingProcessor() : null;
		try {
			while (!commands.isEmpty()) {
				int before = commands.size();
				statements.add(buildStatement(n++, commands, table, results, executor).toString());
				if (statements.size() == 1 && uploader != null)
					combined = ((StagingAware) this).isStagingUsed();
				if (commands.size() == before)
					throw new Exception("A row is larger than the statement buffer.");
			}
			if (uploader != null)
				uploader.waitForUploads();
			if (combined)
				statements = statements.subList(0, 1);
			for (String sql : statements)
				executeQuery((params, mode) -> (QueryResult) executor.executeQuery(sql), false, false);
		} finally {
			if (uploader != null)
				uploader.cleanup();
		}
		return statements.size();
	}
}
