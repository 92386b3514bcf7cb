/*
 * Walks the records of a property metadata table, one property at a time. Column 0 is the name, 3
 * the default, 4 the choices, 5 the description, 6 the required flag and 8 the visible flag.
 */
package ObneTix;

public class PropertyMetadataReader {
    /**
     * Entries per property record.
     */
    static final int RECORD_SIZE = 19;

    private final String[] data;
    private int offset = -RECORD_SIZE;

    PropertyMetadataReader(String[] data) {
        this.data = data;
    }

    /**
     * Moves to the next property; false when there is none.
     */
    public boolean next() {
        if (offset + 2 * RECORD_SIZE > data.length) {
            return false;
        }
        offset += RECORD_SIZE;
        return true;
    }

    public String get(int column) {
        return data[offset + column];
    }

    public boolean isVisible() {
        return "true".equalsIgnoreCase(get(8));
    }
}
