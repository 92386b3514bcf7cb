package ObneTix;

/**
 * An aggregate computed over the collected values of a column.
 */
public interface AggregateFunction {
    /**
     * @param bag the collected values
     * @param args the aggregate's arguments
     */
    String computeMode(String[] bag, String[] args) throws DriverException;
}
