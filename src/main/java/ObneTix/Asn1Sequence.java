package ObneTix;

/**
 * A SEQUENCE (tag 48 unless a subclass sets another) whose fields decodeBody reads from the start
 * of its content.
 */
public class Asn1Sequence extends Asn1Object {
  public Asn1Sequence() {
    tag = 48;
  }

  @Override
  protected int decode(byte[] data, int off) {
    if (!isParsing())
      return parse(data, off);
    return finishDecode(data, decodeBody(data, off));
  }

  /** Reads the fields; returns the offset after the last one read. */
  protected int decodeBody(byte[] data, int off) {
    return off;
  }
}
