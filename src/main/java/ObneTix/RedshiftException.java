/*
 * CoreException subtype that passes a numeric code, a message and an optional cause straight
 * through.
 */
package ObneTix;

class RedshiftException
		extends CoreException {
	RedshiftException(int aceCode, String message) {
		super(aceCode, message);
	}

	RedshiftException(Throwable ex, int aceCode, String message) {
		super(ex, aceCode, message);
	}
}
