package ObneTix;

/**
 * Holds one text value.
 */
public class ValueHolder {
  protected String value;

  public String getValue() {
    return value;
  }

  public void clear() {
    value = null;
  }

  // type 4: a URI; matches then also accepts the value without its "cid:" scheme (RFC 2392)
  private int type;

  public void setValue(String value) {
    this.value = value;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getInt() {
    try {
      return Integer.parseInt(value == null ? "" : value.trim());
    } catch (NumberFormatException e) {
      throw new ValidationException(3008, "Not a number: " + value);
    }
  }

  public boolean valueEquals(String s) {
    return value != null && value.equals(s);
  }

  public boolean matches(String s) {
    if (valueEquals(s))
      return true;
    return type == 4 && value != null && value.regionMatches(true, 0, "cid:", 0, 4) && value.substring(4).equals(s);
  }
}
