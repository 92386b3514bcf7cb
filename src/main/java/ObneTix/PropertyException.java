/*
 * Thrown when a setting cannot be read or has a value of the wrong form.
 */
package ObneTix;

public class PropertyException extends IllegalArgumentException {
}
