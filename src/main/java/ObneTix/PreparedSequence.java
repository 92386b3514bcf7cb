package ObneTix;

/**
 * A sequence of requests a result runs before its statement; a finished one leaves no statement
 * to run.
 */
public interface PreparedSequence extends ProtocolContext {

	boolean isFinished();
}
