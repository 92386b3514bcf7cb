package ObneTix;

/**
 * A failure raised while a visitor walks processed elements.
 */
public class VisitException extends Exception {
}
