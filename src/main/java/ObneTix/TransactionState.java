package ObneTix;

/**
 * The transaction status the server reports with ReadyForQuery.
 */
public enum TransactionState {
	/** 'I': no transaction block */
	OutOfBlock,
	/** 'T': in a transaction block */
	InBlock,
	/** 'E': in a failed transaction block */
	Failed
}
