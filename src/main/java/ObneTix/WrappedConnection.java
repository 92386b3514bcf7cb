/*
 * Settings that stand for another connection, which getConnection returns.
 */
package ObneTix;

public interface WrappedConnection {
	Object getConnection();
}
