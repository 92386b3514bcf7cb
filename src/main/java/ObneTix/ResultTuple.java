package ObneTix;

/**
 * The current row of a result, by column index from 0.
 */
public interface ResultTuple {

	Object getValue(int index) throws Exception;
}
