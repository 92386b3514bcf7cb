package ObneTix;

/**
 * A state of a cursor over a context of type C.
 */
public interface CursorState<C> {
}
