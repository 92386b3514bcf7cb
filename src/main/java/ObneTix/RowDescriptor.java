package ObneTix;

/**
 * Describes the columns of the rows a query or source gives.
 */
public class RowDescriptor {
}
