/*
 * Declares a disposable writer that accepts numbered string parameters, commits them and can clear
 * them.
 */
package ObneTix;

public interface StatementWriter extends Disposable{

	void commit() throws DriverException;

	void setString(int parameterNumber, String value) throws DriverException;

	void clear();
	
}
