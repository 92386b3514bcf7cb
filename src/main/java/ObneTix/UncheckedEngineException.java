package ObneTix;

/**
 * Carries a component failure out of a method that declares none.
 */
public class UncheckedEngineException extends WrappedException {
    public UncheckedEngineException(CoreException cause) {
        super(cause);
    }
}
