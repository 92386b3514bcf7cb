package ObneTix;

/**
 * A cursor over a context; its state starts from the one getInitialState gives.
 */
public abstract class CursorBase<C> {
    protected CursorBase(C context) {
    }

    protected abstract CursorState<C> getInitialState(CursorState<C> parentState) throws Exception;
}
