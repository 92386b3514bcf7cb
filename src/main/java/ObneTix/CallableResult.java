package ObneTix;

/**
 * The output values of a procedure call: its parameters, their values and the return value.
 */
public interface CallableResult {

	ParameterInfo[] getParameters();

	Object getOutputValue(String name, int type) throws Exception;

	boolean hasOutputValues();

	/** The first column as the given java.sql.Types type; 2000 (JAVA_OBJECT) for its own type. */
	Object getReturnValue(int type) throws Exception;
}
