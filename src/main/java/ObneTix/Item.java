package ObneTix;

/**
 * An entry of a result or item list; copies are taken with clone.
 */
public class Item implements Cloneable {
    private Object value;

    public Item(Object value) {
        this.value = value;
    }

    /** The entry's value, e.g. a statement parameter's. */
    public Object getValue() {
        return value;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
