package ObneTix;

/**
 * The state a table cursor starts in.
 */
public class InitialTableState implements CursorState<QueryContext> {
}
