package ObneTix;

import java.util.ArrayList;
import java.util.List;

/**
 * Metadata look-ups that need only the connection settings: they run on a connection of their
 * own, opened with the executor role for procedures.
 */
public class MetadataHelper {

	/**
	 * Returns the parameters of the stored procedures matching the schema and name.
	 */
	public static ProcedureColumnInfo[] getProcedureColumns(MetadataSettings settings, String catalog,
			String schema, String spName) throws Exception {
		PgsqlDataAccess access = new PgsqlDataAccess((ConnectionOptions) settings);
		QueryExecutorImpl executor = access.newConnection(null, QueryExecutorImpl.EXECUTOR_PROCEDURES);
		executor.performStartup();
		try {
			List<ProcedureColumnInfo> columns = new ArrayList<ProcedureColumnInfo>();
			for (ProcedureLoader.Routine routine : new ProcedureLoader(schema, spName, true, executor).load())
				columns.addAll(routine.parameters);
			return columns.toArray(new ProcedureColumnInfo[columns.size()]);
		}
		finally {
			executor.finishQuery(true);
		}
	}
}
