package ObneTix;

/**
 * Base of a component part: compares setting values by text.
 */
class AesBaseHandler {
  AesBaseHandler(Object parent, Object owner) {
  }

  /** True when value holds the given text; case is ignored. */
  protected boolean textEquals(String value, String text) {
    return value != null && value.equalsIgnoreCase(text);
  }
}
