package ObneTix;

/**
 * Base of a component part: keeps the parent and owner objects it was built for and compares
 * setting values by text.
 */
class AesBaseHandler {
  protected Object parent;
  protected Object owner;

  AesBaseHandler(Object parent, Object owner) {
    this.parent = parent;
    this.owner = owner;
  }

  /** True when value holds the given text; case is ignored. */
  protected boolean textEquals(String value, String text) {
    return value != null && value.equalsIgnoreCase(text);
  }
}
