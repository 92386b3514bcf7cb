package ObneTix;

/**
 * Resolves an operator the SQL parser meets: returns the operator it read, or null for none.
 */
public abstract class bhb {
    public abstract String c(cnb parser) throws Exception;
}
