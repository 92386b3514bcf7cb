/*
 * Wraps an Enumeration so callers can walk it with hasNext and next. Each call goes straight to
 * the wrapped enumeration.
 */
package ObneTix;

import java.util.Enumeration;

/**
 * An Enumeration read as an iterator.
 */
public class EnumerationIterator
{
  private Enumeration values;

  public EnumerationIterator(Enumeration values)
  {
    this.values = values;
  }

  public boolean hasNext()
  {
    return values.hasMoreElements();
  }

  public Object next()
  {
    return values.nextElement();
  }
}
