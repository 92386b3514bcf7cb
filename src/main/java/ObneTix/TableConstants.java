package ObneTix;

/**
 * Kinds of table handling in statements.
 */
public enum TableConstants {
    DummyTable
}
