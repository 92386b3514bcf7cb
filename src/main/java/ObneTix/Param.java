package ObneTix;

/**
 * The value of one statement parameter, in the order of the statement's ? markers.
 */
public class Param {

	private Object value;

	public Param(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
