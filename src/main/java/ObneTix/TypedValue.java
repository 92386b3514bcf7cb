package ObneTix;

/**
 * A parameter value that carries its own kind; kind 2 is always rendered with the default format.
 */
public interface TypedValue {

	int getKind();
}
