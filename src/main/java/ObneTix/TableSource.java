package ObneTix;

/**
 * A source of rows in a query, known by its identifier.
 */
public class TableSource {
    private final String identifier;

    public TableSource(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
