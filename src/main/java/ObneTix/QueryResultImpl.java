package ObneTix;

import java.util.Hashtable;
import java.util.List;

/**
 * A statement result whose output columns (procedure parameters) the data access sets.
 */
abstract class QueryResultImpl extends AbstractQueryResult {

	protected QueryResultImpl(String sql, QueryExecutorImpl dml, Session session) {
		super(sql, dml, session);
	}

	/**
	 * Sets the output parameters of a procedure call; with a null cache their values are read
	 * from the first row.
	 */
	public void setColumns(List<ParameterInfo> columns, Hashtable<String, ColumnEntry> cache) throws Exception {
		setColumnInfo(columns, cache);
	}
}
