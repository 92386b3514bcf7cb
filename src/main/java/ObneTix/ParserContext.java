package ObneTix;

/**
 * Runs the SQL of a result with the simple query protocol and feeds the replies into the result:
 * RowDescription sets its columns, DataRow adds rows, CommandComplete and ErrorResponse end the
 * command, ReadyForQuery ends the request. The message of an ErrorResponse is thrown after
 * ReadyForQuery. It is also the context handed to the decoders of message parts.
 */
public class ParserContext extends QueryRequest implements ProtocolContext, SqlQueryInfo {
	private final AbstractResultSet target;
	private final String sql;
	private boolean cancelled;

	public ParserContext(QueryExecutorImpl executor, AbstractResultSet target, String sql, QueryOptions options) {
		super(executor, options);
		this.target = target;
		this.sql = sql;
	}

	@Override
	public String getSql() {
		return sql;
	}

	@Override
	public void cancel() {
		cancelled = true;
		super.cancel();
	}

	@Override
	protected void run(ResponseHandler handler) throws Exception {
		ProtocolUtil.log(3, executor, "Query: " + sql);
		handler.send(message('Q', cstring(sql)));
		ProtocolException error = null;
		boolean hasColumns = false;
		boolean commandDone = false;
		while (true) {
			byte[] message = handler.read();
			switch (message[0]) {
				case 'T': {
					ColumnInfo[] columns = executor.getColumnMetadataDecoder().decode(message);
					if (!hasColumns && !commandDone) {
						target.setColumns(AbstractResultSet.createColumns(columns, false), new short[columns.length]);
						hasColumns = true;
					} else {
						target.setNextColumns(AbstractResultSet.createColumns(columns, false), new short[columns.length]);
					}
					break;
				}
				case 'D':
					if (!commandDone)
						target.addRow(handler.decodeRow(message));
					break;
				case 'C':
					if (!commandDone)
						target.execute(ByteDecoderBase.readString(message, 5, message.length - 6), null, false);
					commandDone = true;
					break;
				case 'I':
					if (!commandDone)
						target.execute("", null, false);
					commandDone = true;
					break;
				case 'E':
					error = handler.toException(message);
					target.execute(null, error.getMessage(), cancelled || "57014".equals(error.getSQLState()));
					commandDone = true;
					break;
				case 'G':
					handler.send(message('f', cstring("COPY FROM STDIN is not supported.")));
					break;
				case 'Z':
					executor.setTransactionState(message[5] == 'T' ? TransactionState.InBlock
							: message[5] == 'E' ? TransactionState.Failed : TransactionState.OutOfBlock);
					if (error != null)
						throw error;
					return;
				default:
					break;
			}
		}
	}
}
