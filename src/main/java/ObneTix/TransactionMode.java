package ObneTix;

/**
 * Transaction states under the name the results compare with.
 */
public class TransactionMode {

	public static final TransactionState InBlock = TransactionState.InBlock;
}
