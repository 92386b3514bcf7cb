/*
 * Adapts a data-access interface to a PostgreSQL query executor held in one connection field, with
 * opening, closing, cache clearing and getConnection guarded by a single lock object. Commands go
 * from createStatementHandle into prepareQuery, which builds SQL through buildSql, attaches a
 * CachedQuery to the handle and to statementCache, and records a ParameterBatch in parameterCache.
 * executeStatement then either reuses that cached query or builds SQL afresh, applies parameters
 * and starts the query. Metadata methods forward to the executor and rethrow failures through
 * wrapException. Batch methods group INSERT, UPDATE and DELETE commands into PendingBatch objects
 * and expose their update counts through one flat index; methods that go through getConnection
 * fail until connect has run.
 */
package ObneTix;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class PgsqlDataAccess implements DataAccess, TransactionalAccess, ChildAccess, Lifecycle {

	/**
	 * Cast from the options given to the constructor; every executor made by newConnection
	 * receives it.
	 */
	private ConnectionConfig settings;
	/**
	 * Null before connect and after closeConnection; getConnection, openConnection,
	 * closeConnection and clearCaches read or write it under lock.
	 */
	private QueryExecutorImpl connection;
	private Object lock = new Object();
	/**
	 * Created on the first addBatch call; while it is still null the update-count methods report
	 * nothing.
	 */
	private List<PendingBatch> pendingBatches;
	/**
	 * Counts add calls across all pending batches; it sizes the array from getUpdateCounts and
	 * bounds the indices accepted by getUpdateCount and getUpdateError.
	 */
	private int pendingCount = 0;
	/**
	 * Maps a command to the CachedQuery built for it by prepareQuery; executeStatement and
	 * addBatch look commands up here.
	 */
	private ResultCache statementCache = new ResultCache(1);
	/**
	 * Maps a command to the ParameterBatch recorded by buildSql; applyParameters and addBatch use
	 * it to rewrite parameter lists.
	 */
	private KeyedCache<ParameterBatch> parameterCache = new KeyedCache<ParameterBatch>(1);

	public PgsqlDataAccess(ConnectionOptions options) {
		// The cast throws ClassCastException when the options are not a ConnectionConfig.
		this.settings = (ConnectionConfig) options;
	}

	/**
	 * Appends the command's values to a builder chosen by the passthrough setting and returns the
	 * built text. When allowParameters is true it may first re-parse the command, then appends the
	 * parse context ahead of the values and stores a ParameterBatch keyed by builderCommand.
	 */
	private String buildSql(Command builderCommand, Command command, boolean allowParameters)
			throws Exception {
		Command result = command;
		SqlBuilder builder;
		if (allowParameters) {
			ParameterBatch batch = new ParameterBatch();
			ParseContext context = new ParseContext();
			boolean passthrough = connection.isQueryPassthrough();
			// A command is re-parsed from its raw SQL when passthrough is on or it carries a parse
			// error; if re-parsing also fails, passthrough returns the raw SQL and any other
			// setting throws the parse error.
			if (passthrough ||
					result.getError() != null) {
				result = Command.parse(result.getSql(), context);
				if (result.getError() != null)
					if (passthrough)
						return result.getSql();
					else
						throw result.getError();
			}
			// True for every non-SELECT command, and for a SELECT only when containsFunctionCall
			// finds no system-schema item in its WHERE expression; when it is true the context is
			// reset before its result is appended.
			boolean parseParameters =
					result.getType() != CommandType.SELECT ||
							!containsFunctionCall(result.getWhere());
			if (parseParameters)
				context.reset();
			// Ensure the values are not mutated
			if (builderCommand == command)
				result = (Command) result.clone();
			// Deep-clone the value rows so the original command keeps its values
			if (result.getValues() instanceof ValuesExpression &&
					result.getValues().getColumns().size() == 0) {
				// Only reached when the VALUES expression names no columns; each Value is cloned
				// on its own, so the new rows share no Value objects with the old ones.
				RowList orig = ((ValuesExpression) result.getValues()).getRows();
				RowList<Value[]> rows = new RowList<Value[]>();
				for (int i = 0; i < orig.size(); i++) {
					Value[] tmpArray = (Value[]) orig.get(i);
					Value[] valsArray = new Value[tmpArray.length];
					for (int j = 0; j < tmpArray.length; j++)
						valsArray[j] = (Value) tmpArray[j].clone();
					rows.add(valsArray);
				}
				((ValuesExpression) result.getValues()).setRows(rows);
			}
			batch.setCommand(result.getValues());
			batch.setParameters(result);
			// The key is builderCommand rather than the possibly re-parsed result, so later
			// lookups by the caller's command find this batch.
			parameterCache.put(builderCommand, batch);
			builder = SqlBuilderFactory.create(connection.isQueryPassthrough());
			builder.append(context.getResult());
		}
		else
			builder = SqlBuilderFactory.create(connection.isQueryPassthrough());
		builder.append(result.getValues());
		return builder.build();
	}

	/**
	 * Walks a CompoundExpression tree through its left and right sides and returns true as soon as
	 * a SelectStatement item's name passes isSystemSchema; any other expression type, null
	 * included, gives false.
	 */
	private boolean containsFunctionCall(Expression expression) {
		if (expression instanceof SelectStatement)
			for (SelectItem item : ((SelectStatement) expression).getItems())
				if (QueryExecutorImpl.isSystemSchema(item.getName()))
					return true;
		if (expression instanceof CompoundExpression)
			return containsFunctionCall(((CompoundExpression) expression).getLeft()) ||
					containsFunctionCall(((CompoundExpression) expression).getRight());
		return false;
	}
	
	/**
	 * Throws DatabaseException instead of returning null, so callers can use the result without a
	 * null check.
	 */
	protected QueryExecutorImpl getConnection() throws Exception {
		synchronized (lock) {
			if (connection == null)
				throw new DatabaseException("PgsqlDataAccess",
						"The connection is not open.");
			return connection;
		}
	}
	
	// Rethrows the exception as a DatabaseException
	private void wrapException(Exception ex)
			throws Exception {
		// Throws on every call, so the return statements that follow it in callers only satisfy
		// the compiler.
		throw new DatabaseException("PgsqlDataAccess", ErrorFormatter.format(ex));
	}
	
	// Apply parameter values to the executing statement
	ParamList applyParameters(ParamList params, Command command, boolean parameterBound) throws Exception {
		// Make a copy before applying the parameters
		if (params.size() > 0) {
			// The copy is shallow and holds the same Param objects, but changes that apply makes
			// to the list leave the caller's list as it was; an empty list is passed on as it is.
			ParamList copy = new ParamList();
			for (Param p : params)
				copy.add(p);
			params = copy;
		}
		// Only commands that went through buildSql with parameters have an entry; for any other
		// command the list comes back unchanged.
		if (parameterCache.contains(command))
			params = parameterCache.get(command).apply(params, parameterBound);
		return params;
	}
	
	/**
	 * True only when a WHERE expression exists and reports at least one parameter;
	 * executeStatement checks this in mode 2.
	 */
	private boolean hasParameters(Command command) {
		if (command.getWhere() == null) return false;
		Expression expr = command.getWhere();
		return expr.getParameters() != null && expr.getParameters().size() > 0;
	}

	protected ResultHandler toRowSet(StatementHandle handle) {
		return new ResultHandlerImpl(handle, FlagSet.Any);
	}
	
	// Returns a rowset handler for the command
	private ResultHandler getRowSetFor(Command command)
			throws Exception {
		// Builds a new handle whose request carries the command and 1, so the rowset is tied to no
		// caller handle.
		return toRowSet(createStatementHandle(new StatementRequest(command, 1)));
	}

	@Override
	public boolean getAutoCommit()
			throws Exception {
		QueryExecutorImpl pgsql = getConnection();
		try {
			// A wrapped failure throws before the false return is reached.
			return pgsql.getAutoCommit();
		}
		catch (Exception ex) {
			wrapException(ex);
			return false;
		}
	}

	@Override
	public void setAutoCommit(boolean value)
			throws Exception {
		QueryExecutorImpl pgsql = getConnection();
		try {
			pgsql.setAutoCommit(value);
		}
		catch (Exception ex) {
			wrapException(ex);
		}
	}

	/**
	 * Commits the current transaction.
	 */
	@Override
	public void commit()
			throws Exception {
		QueryExecutorImpl pgsql = getConnection();
		try {
			pgsql.commitTransaction();
		}
		catch (Exception ex) {
			wrapException(ex);
		}
	}

	/**
	 * Rolls back the current transaction.
	 */
	@Override
	public void rollback()
			throws Exception {
		QueryExecutorImpl pgsql = getConnection();
		try {
			pgsql.rollbackTransaction();
		}
		catch (Exception ex) {
			wrapException(ex);
		}
	}

	@Override
	public void setFetchSize(int value) throws Exception {
		// Not needed
	}

	@Override
	public CatalogInfo[] getCatalogs()
			throws Exception {
		QueryExecutorImpl pgsql = getConnection();
		try {
			return pgsql.getSchemaNames();
		}
		catch (Exception ex) {
			wrapException(ex);
			return new CatalogInfo[0];
		}
	}

	/**
	 * Returns the schemas of the connection.
	 */
	@Override
	public SchemaInfo[] getSchemas(String catalog)
			throws Exception {
		QueryExecutorImpl pgsql = getConnection();
		try {
			return pgsql.getSchemaInfos();
		}
		catch (Exception ex) {
			wrapException(ex);
			return new SchemaInfo[0];
		}
	}

	/**
	 * Returns the tables of the given types.
	 */
	@Override
	public TableInfo[] getTables(String catalog, String schema, String name,
			String[] types)
			throws Exception {
		QueryExecutorImpl pgsql = getConnection();
		boolean tables, views, matviews, foreign, partitions;
		try {
			// A null types array selects every kind; otherwise each kind is on only when its name
			// appears in the array.
			tables = types == null || StringUtils.contains(types, "TABLE", true);
			views = types == null || StringUtils.contains(types, "VIEW", true);
			matviews = types == null || StringUtils.contains(types, "MATERIALIZED VIEW", true);
			foreign = types == null || StringUtils.contains(types, TableTypes.FOREIGN, true);
			partitions = types == null || StringUtils.contains(types, "PARTITION", true);
			if (!connection.supportsExtendedTableTypes()) {
				// Without extended table types only the table and view flags count
				if (!tables && !views)
					return new TableInfo[0];
				// Partitions and foreign tables follow the table flag and materialized views
				// follow the view flag, so types {"VIEW"} turns on views and materialized views
				// only.
				partitions = tables;
				foreign = tables;
				matviews = views;
			}
			// Each flag is a quoted one-letter code that getTables receives as a list.
			List<String> flags = new ArrayList<String>();
			if (tables)
				flags.add("'r'");
			if (views)
				flags.add("'v'");
			if (matviews)
				flags.add("'v'");
			if (foreign)
				flags.add("'f'");
			if (partitions)
				flags.add("'p'");
			return pgsql.getTables(schema, name, flags);
		}
		catch (Exception ex) {
			wrapException(ex);
			return new TableInfo[0];
		}
	}

	@Override
	public FunctionInfo[] getFunctions(String remoteObject, String funcCatalog,
			String funcSchema, String name)
			throws Exception {
		QueryExecutorImpl pgsql = getConnection();
		try {
			// The schema and name are lower-cased only for a system schema with a non-empty name;
			// other schemas keep their case.
			if (QueryExecutorImpl.isSystemSchema(funcSchema) && !StringUtils.isEmpty(name)) {
				funcSchema = funcSchema.toLowerCase();
				name = name.toLowerCase();
			}
			return pgsql.getFunctions(funcSchema, name);
		}
		catch (Exception ex) {
			wrapException(ex);
			return new FunctionInfo[0];
		}
	}

	@Override
	public ProcedureColumnInfo[] getProcedureColumns(String catalog, String schema,
			String spName) throws Exception {
		// Goes to MetadataHelper with the settings and does not pass through getConnection.
		return MetadataHelper.getProcedureColumns((MetadataSettings) settings, catalog, schema, spName);
	}

	@Override
	public TableRef[] getColumnsForTables(String catalog, String schema, String name)
			throws Exception {
		QueryExecutorImpl pgsql = getConnection();
		try {
			if (QueryExecutorImpl.isSystemSchema(schema))
				schema = schema.toLowerCase();
			// The new Hashtable is an empty map used only for this call.
			return pgsql.getColumnsForTables(schema, name, new Hashtable<TableRef, ColumnInfo[]>());
		}
		catch (Exception ex) {
			wrapException(ex);
			return new TableRef[0];
		}
	}

	@Override
	public ColumnInfo[] getAllColumns(String catalog, String schema, String name)
			throws Exception {
		QueryExecutorImpl pgsql = getConnection();
		try {
			if (QueryExecutorImpl.isSystemSchema(schema))
				schema = schema.toLowerCase();
			return pgsql.getAllColumns(schema, name);
		}
		catch (Exception ex) {
			wrapException(ex);
			return new ColumnInfo[0];
		}
	}

	/**
	 * Changes the current catalog.
	 */
	@Override
	public void setCatalog(String catalog)
			throws Exception {
		QueryExecutorImpl pgsql = getConnection();
		try {
			pgsql.changeCatalog(catalog);
		}
		catch (Exception ex) {
			wrapException(ex);
		}
	}

	@Override
	public IndexInfo[] getIndexes(String catalog, String schema, String name)
			throws Exception {
		QueryExecutorImpl pgsql = getConnection();
		try {
			return pgsql.getIndexes(schema, name);
		}
		catch (Exception ex) {
			wrapException(ex);
			return new IndexInfo[0];
		}
	}

	@Override
	public ForeignKeyInfo[] getExportedKeys(String catalog, String schema, String name,
			int primaryKey) throws Exception {
		// A primaryKey of 1 gives true and any other value false; the connection field is read
		// directly, not through getConnection.
		return connection.getForeignKeys(schema, name, primaryKey == 1);
	}

	/**
	 * Returns null for an unsupported command or empty SQL. When cursors are supported and the
	 * command has no error, it asks FunctionCall.create; otherwise it rewrites the text into a
	 * FunctionCallSql, and it throws for a type that has no path.
	 */
	private FunctionCall buildFunctionCall(Command command, ParamList params,
			Metadata metadata) throws Exception {
		if (!command.isSupported())
			return null;
		String funcName = command.getSql();
		if (StringUtils.isEmpty(funcName))
			return null;
		// For example, a server major version of 11 or above gives "CALL ", and version 10 gives
		// "SELECT * FROM ".
		String funcTable = connection.getServerMajorVersion() >= 11 ? "CALL " : "SELECT * FROM ";
		CommandType funcType = command.getType();
		if (connection.supportsCursors() &&
				command.error == null) {
			FunctionCall result = null;
			// CALL and EXEC return whatever create yields, null included; SP goes on to the text
			// rewrite only when create returns null.
			switch (funcType) {
				case CALL:
					return FunctionCall.create(connection, command.getCallName(), params, metadata);
				case EXEC:
					return FunctionCall.create(connection, command.getExecName(), params, metadata);
				case SP:
					result = FunctionCall.create(connection, funcName, params, metadata);
					if (result != null)
						return result;
					break;
			}
		}
		// Clean up native SQL syntax
		if (funcType != CommandType.CALL || funcName.trim().startsWith("CALL")) switch (funcType) {
			case CALL:
			case EXEC:
			case SP:
				// The leading keyword is replaced with a space before the prefix is added. EXECUTE is
				// tried first, so its EXEC part is not left behind.
				funcName = funcName.replaceFirst("^\\s*(EXECUTE|EXEC|CALL)\\b", " ");
				// For example, "EXEC myproc 1" on version 12 becomes " myproc 1" and then "CALL
				// myproc 1".
				funcName = funcTable + funcName;
				return new FunctionCallSql(connection, funcName);
		}
		throw new Exception(
				"Unsupported syntax for function call. Please use a SELECT statement.");
	}

	/**
	 * Creates a StatementHandle for a given request.
	 */
	@Override
	public StatementHandle createStatementHandle(StatementRequest request)
			throws Exception {
		// The handle only holds settings and the request; nothing reaches the server until
		// prepareQuery or executeStatement.
		return new PendingStatement(settings, request);
	}

	@Override
	public PreparedQuery prepareQuery(StatementHandle handle)
			throws Exception {
		// Returns null when the command becomes a function call that is not cached; otherwise the
		// CachedQuery goes onto the handle and into statementCache, keyed by the original command.
		QueryExecutorImpl pgsql = getConnection();
		try {
			PendingStatement stmt = (PendingStatement) handle;
			Command command = stmt.getRequest().getCommand();
			// Force an exception, if necessary
			pgsql.checkReadOnly(command);
			// Passes no parameters or metadata, so the function call is built from the command
			// alone.
			FunctionCall sql = buildFunctionCall(command, null, null);
			if (sql != null && !sql.isCached()) {
				return null;
			}
			// A function call's own command is cached in place of the caller's command; plain
			// commands are cached as they are.
			Command commandForCaching = (sql == null ? command : sql.getCommand());
			String cachedSql = buildSql(command, commandForCaching, true);
			boolean isSelect = commandForCaching.getType() == CommandType.SELECT;
			CachedQuery query = new CachedQuery(cachedSql, isSelect, pgsql, toRowSet(handle));
			stmt.setCachedQuery(query);
			statementCache.put(command, query);
			return new PreparedQueryImpl(stmt, this);
		}
		catch (Exception ex) {
			wrapException(ex);
			return null;
		}
	}

	/**
	 * Executes a statement returned from createStatementHandle.
	 */
	@Override
	public QueryResult executeStatement(StatementHandle handle, ParamList params, int mode)
			throws Exception {
		QueryExecutorImpl pgsql = getConnection();
		try {
			PendingStatement handleImpl = (PendingStatement) handle;
			StatementRequest request = handleImpl.getRequest();
			Command originalCommand = request.getCommand();
			// Force an exception, if necessary
			pgsql.checkReadOnly(originalCommand);
			CachedQuery cachedQuery = handleImpl.getCachedQuery();
			boolean isSelect;
			String sql;
			if (cachedQuery == null) {
				// A statement is prepared lazily only when parameters were passed, or in mode 2
				// when the WHERE has parameters; for example, an empty list in mode 0 skips
				// caching.
				boolean parametersSet = params.size() > 0 ||
						(mode == 2 &&
								hasParameters(originalCommand));
				if (parametersSet) {
					// Look for a cached query
					if (statementCache.contains(originalCommand))
						cachedQuery = (CachedQuery) statementCache.get(originalCommand);
					if (cachedQuery == null) {
						// prepareQuery can leave the handle without a cached query, so the field
						// is read again and may still be null.
						prepareQuery(handleImpl);
						cachedQuery = handleImpl.getCachedQuery();
					}
				}
			}
			List columns = null;
			Command command;
			if (cachedQuery == null) {
				Metadata metadata = null;
				if (request.getOptions() != null)
					metadata = (Metadata) request.getOptions().get("DataMetadata");
				FunctionCall fstmt = buildFunctionCall(originalCommand, params, metadata);
				if (fstmt != null) {
					// A direct call runs at once and skips parameter application, the schema-only
					// check and reset.
					if (fstmt.isDirect())
						return fstmt.execute(toRowSet(handle), mode);
					else {
						if (fstmt.isEmptyParams())
							params = new ParamList();
						columns = fstmt.getColumns();
					}
					// The returned statement is the command to execute
					command = fstmt.getCommand();
				}
				else
					command = request.getCommand();
				isSelect = command.getType() == CommandType.SELECT;
				sql = command.getSql();
				// A command without a parse error is rebuilt by buildSql without recording
				// parameters, unless passthrough is on; otherwise its raw SQL is used.
				if (originalCommand.getError() == null &&
						!connection.isQueryPassthrough())
					sql = buildSql(originalCommand, command, false);
			}
			else {
				isSelect = cachedQuery.isSelect();
				sql = cachedQuery.getSqlText();
			}
			// Parameters count as bound in every mode except 2.
			ParamList executeParams = applyParameters(params, originalCommand, !(mode == 2));
			// Any non-SELECT runs in mode 0, so schema-only handling is only reachable for SELECT
			// statements.
			if (!isSelect)
				mode = 0;
			// Schema-only modes are answered by the schema-only manager, when one is registered
			if (ModeUtils.isSchemaOnly(mode) || ModeUtils.isSchemaOnlyAlt(mode)) {
				SchemaOnlyManager manager = (SchemaOnlyManager) ServiceLocatorImpl.instance
						.get(ServiceLocatorImpl.Key.SchemaOnlyManager);
				if (manager != null)
					return manager.execute(pgsql, toRowSet(handle), executeParams, mode);
			}
			// reset receives the SQL text before either execution path below.
			pgsql.reset(sql);
			if (cachedQuery != null) {
				// The cached query object itself serves as the result after it runs.
				cachedQuery.execute(executeParams, mode, true);
				return cachedQuery;
			}
			if (originalCommand.getType() == CommandType.COPYFROM) {
			}
			QueryResult result = pgsql.startQuery(pgsql, toRowSet(handle), sql, executeParams, mode, true);
			((QueryResultImpl) result).setColumns(columns, null);
			return result;
		}
		catch (Exception ex) {
			wrapException(ex);
			return null;
		}
	}

	/**
	 * Tests the underlying connection for connectivity.
	 */
	protected void testConnection()
			throws Exception {
		// Reuses the open connection if there is one, otherwise opens and starts a temporary test
		// connection; it then runs the executor's test query and logs value (0, 12) of the result
		// as the version text.
		QueryExecutorImpl pgsql = null;
		if (connection != null)
			pgsql = connection;
		try {
			if (pgsql == null) {
				pgsql = newConnection(settings, QueryExecutorImpl.TEST_CONNECTION);
				pgsql.performStartup();
			}
			QueryResult result = pgsql.executeWithFlags(pgsql.getTestConnectionQuery(), FlagSet.TestConnection);
			// A result without rows throws; an empty version string only changes the logged
			// message.
			if (!result.hasRows())
				throw new Exception("Test connection failed.");
			String version = String.valueOf(result.getValue(0, 12));
			pgsql.log(1, LogLevel.INFO,
					"'{0}'", StringUtils.isEmpty(version) ? "Test connection failed." :
							version + ": Connection tested successfully.");
		}
		finally {
			// Only a connection opened for the test is closed here
			if (pgsql != null && connection == null)
				pgsql.finishQuery(true);
		}
	}

	@Override
	public void runTestConnection()
			throws Exception {
		testConnection();
	}

	/**
	 * Opens the connection.
	 */
	protected void openConnection()
			throws Exception {
		// The field is set only after performStartup succeeds, so a failed start leaves it null;
		// only DatabaseException is wrapped, and any other exception propagates as it is.
		synchronized (lock) {
			if (connection != null) {
				// When the testmode_ignoreopenedconnection option is present, opening twice
				// returns quietly instead of throwing.
				if (settings.getBooleanOption("testmode_ignoreopenedconnection") == null)
					throw new DatabaseException("PgsqlDataAccess",
							"The connection is already open.");
				return;
			}
			try {
				QueryExecutorImpl conn = newConnection(settings, QueryExecutorImpl.DEFAULT_CONNECTION);
				conn.performStartup();
				connection = conn;
			}
			catch (DatabaseException ex) {
				wrapException(ex);
			}
		}
	}

	@Override
	public void connect()
			throws Exception {
		openConnection();
	}

	@Override
	public void closeConnection()
			throws Exception {
		// The finally clears the field even when finishQuery throws, so a later connect can open a
		// new executor.
		synchronized (lock) {
			QueryExecutorImpl pgsql = connection;
			try {
				if (pgsql != null)
					pgsql.finishQuery(true);
			}
			catch (Exception ex) {
				wrapException(ex);
			}
			finally {
				connection = null;
			}
		}
	}

	@Override
	public void resetCaches()
			throws Exception {
		clearCaches(null);
	}

	/**
	 * Removes cached metadata and statements.
	 *
	 * @param statementText the statement to remove from the connection's cache
	 */
	private void clearCaches(String statementText)
			throws Exception {
		// resetCaches passes null and clearCachesFor passes the handle's name; in both cases the
		// two local caches are emptied in full.
		synchronized (lock) {
			try {
				if (connection != null)
					connection.clearCaches(statementText);
				statementCache.clear();
				parameterCache.clear();
			}
			catch (Exception ex) {
				wrapException(ex);
			}
		}
	}

	@Override
	public ChildAccess getChildAccess()
			throws Exception {
		// No child access is offered; callers always receive null.
		return null;
	}

	@Override
	public void clearCachesFor(StatementHandle handle)
			throws Exception {
		clearCaches(handle.getName());
	}

	@Override
	public void addBatch(StatementHandle handle, Command command)
			throws Exception {
		addBatch(handle, command, null);
	}

	@Override
	public void addBatch(StatementHandle handle, Command command, ParamList params)
			throws Exception {
		// A command with a parse error is rejected before anything is queued or prepared.
		if (command.error != null)
			throw command.error;
		// Force an exception, if necessary
		connection.checkReadOnly(command);
		if (pendingBatches == null)
			pendingBatches = new ArrayList<PendingBatch>();
		PendingBatch pending = null;
		// A pending batch that matches the command is reused, so repeated commands share one
		// batch.
		for (PendingBatch batch : pendingBatches)
			if (batch.matches(command)) {
				pending = batch;
				break;
			}
		CommandType type = command.getType();
		// A non-INSERT command with parameters is prepared first, so buildSql records its
		// ParameterBatch before the lookup below.
		if (!parameterCache.contains(command) &&
				params != null &&
				params.size() > 0 &&
				type != CommandType.INSERT) {
			// Prepare the statement so that its parameters are cached
			prepareQuery(createStatementHandle(new StatementRequest(command, 1)));
		}
		if (parameterCache.contains(command)) {
			ParameterBatch paramBatch = parameterCache.get(command);
			// The batch is marked dirty with these parameters before apply rewrites them for this
			// row.
			paramBatch.setDirty(params, true);
			params = paramBatch.apply(params, true);
		}
		CachedQuery query = null;
		if (statementCache.contains(command))
			query = (CachedQuery) statementCache.get(command);
		ParameterSet set;
		// Only INSERT, UPDATE and DELETE are queued; any other type returns without changing
		// pendingCount.
		switch (type) {
			case INSERT:
				if (pending == null) {
					pending = connection.createInsertBatch(getRowSetFor(command));
					pendingBatches.add(pending);
				}
				set = command.getInsertParams();
				break;
			case UPDATE:
				if (pending == null) {
					pending = new UpdateBatch(getRowSetFor(command), query);
					pendingBatches.add(pending);
				}
				set = command.getUpdateParams();
				break;
			case DELETE:
				if (pending == null) {
					pending = DeleteBatch.create(getRowSetFor(command), query);
					pendingBatches.add(pending);
				}
				set = command.getDeleteParams();
				break;
			default:
				// Not a data set modifier
				return;
		}
		pending.add(set, params);
		pendingCount++;
	}

	@Override
	public void clearBatches()
			throws Exception {
		// Both caches are emptied as well, so later executions prepare their statements again.
		if (pendingBatches != null)
			pendingBatches.clear();
		parameterCache.clear();
		statementCache.clear();
		pendingCount = 0;
	}

	@Override
	public int[] getUpdateCounts()
			throws Exception {
		QueryExecutorImpl pgsql = getConnection();
		// Runs each pending batch in list order and copies its counts into consecutive slots; for
		// example, batches of 2 and 3 fill slots 0–1, then 2–4. The batches stay queued
		// afterwards.
		if (pendingBatches == null)
			return new int[0];
		pgsql.reset(null);
		int i = 0;
		int[] results = new int[pendingCount];
		for (PendingBatch batch : pendingBatches) {
			batch.execute(pgsql);
			// Move the updates into the results
			int updateCount = batch.getCount();
			for (int k = 0; k < updateCount; k++)
				results[i + k] = batch.getUpdateCount(k);
			i += updateCount;
		}
		return results;
	}

	@Override
	public int getUpdateCount(int command) {
		if (pendingBatches == null)
			return 0;
		if (command > -1 && command < pendingCount)
			for (int i = command, k = 0; k < pendingBatches.size(); k++) {
				PendingBatch batch = pendingBatches.get(k);
				if (i < batch.getCount())
					return batch.getUpdateCount(i);
				i -= batch.getCount();
			}
		return 0;
	}

	@Override
	public Exception getUpdateError(int command) {
		if (pendingBatches == null)
			return null;
		if (command > -1 && command < pendingCount)
			for (int i = command, k = 0; k < pendingBatches.size(); k++) {
				if (i < pendingBatches.get(k).getCount())
					return pendingBatches.get(k).getError(i);
				i -= pendingBatches.get(k).getCount();
			}
		return null;
	}

	@Override
	public int getUpdateTotal() {
		return pendingCount;
	}

	/**
	 * Creates a new connection.
	 */
	protected QueryExecutorImpl createConnection(ConnectionConfig settings,
			int flags)
			throws Exception {
		// The executor receives this instance as its third argument; a subclass that overrides
		// this changes what both testConnection and openConnection receive.
		return new QueryExecutorImpl(settings, flags, this);
	}

	/**
	 * Creates a new connection with this instance's settings.
	 */
	@Override
	public QueryExecutorImpl newConnection(ConnectionConfig settings, int flags)
			throws Exception {
		// Builds the executor through createConnection using the settings field.
		return createConnection(this.settings, flags);
	}
}
