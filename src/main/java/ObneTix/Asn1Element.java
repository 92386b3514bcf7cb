package ObneTix;

/**
 * A DER element parsed from its tag byte: parse checks the tag, notes where the element ends and
 * calls parseElement at the tag; by default the whole element is skipped.
 */
public class Asn1Element extends Asn1Object {
  @Override
  public int parse(byte[] data, int off) {
    if (readElement(data, off) == null)
      return off;
    return parseElement(data, off);
  }

  protected int parseElement(byte[] data, int off) {
    return endOffset(data, off);
  }

  /** True when an element starts at off inside this one. */
  public boolean hasElement(byte[] data, int off) {
    return peekTag(data, off) >= 0;
  }

  public int tagAt(byte[] data, int off) {
    return peekTag(data, off);
  }

  /** The end of this element. */
  public int endOffset(byte[] data, int off) {
    return finishDecode(data, off);
  }
}
