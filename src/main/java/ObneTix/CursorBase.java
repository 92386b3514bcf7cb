package ObneTix;

/**
 * A cursor over a context; its state starts from the one getInitialState gives.
 */
public abstract class CursorBase<C> {
    protected final C context;
    private CursorState<C> state;

    protected CursorBase(C context) {
        this.context = context;
    }

    /** Opens the cursor, nested in the parent state or at top level when that is null. */
    public CursorState<C> open(CursorState<C> parentState) throws Exception {
        state = getInitialState(parentState);
        return state;
    }

    protected abstract CursorState<C> getInitialState(CursorState<C> parentState) throws Exception;
}
