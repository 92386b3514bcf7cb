package ObneTix;

/**
 * Something that renews itself when a timer fires.
 */
public interface Refreshable {
    void refresh();
}
