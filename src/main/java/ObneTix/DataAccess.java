package ObneTix;

/**
 * The data-access layer between the JDBC classes and the executor: statements, batches and
 * metadata.
 */
public interface DataAccess {

	void setFetchSize(int value) throws Exception;

	CatalogInfo[] getCatalogs() throws Exception;

	SchemaInfo[] getSchemas(String catalog) throws Exception;

	TableInfo[] getTables(String catalog, String schema, String name, String[] types) throws Exception;

	FunctionInfo[] getFunctions(String remoteObject, String funcCatalog, String funcSchema, String name)
			throws Exception;

	ProcedureColumnInfo[] getProcedureColumns(String catalog, String schema, String spName) throws Exception;

	TableRef[] getColumnsForTables(String catalog, String schema, String name) throws Exception;

	ColumnInfo[] getAllColumns(String catalog, String schema, String name) throws Exception;

	void setCatalog(String catalog) throws Exception;

	IndexInfo[] getIndexes(String catalog, String schema, String name) throws Exception;

	ForeignKeyInfo[] getExportedKeys(String catalog, String schema, String name, int primaryKey) throws Exception;

	StatementHandle createStatementHandle(StatementRequest request) throws Exception;

	PreparedQuery prepareQuery(StatementHandle handle) throws Exception;

	QueryResult executeStatement(StatementHandle handle, ParamList params, int mode) throws Exception;

	ChildAccess getChildAccess() throws Exception;

	void clearCachesFor(StatementHandle handle) throws Exception;

	void addBatch(StatementHandle handle, Command command) throws Exception;

	void addBatch(StatementHandle handle, Command command, ParamList params) throws Exception;

	void clearBatches() throws Exception;

	int[] getUpdateCounts() throws Exception;

	int getUpdateCount(int command);

	Exception getUpdateError(int command);

	int getUpdateTotal();
}
