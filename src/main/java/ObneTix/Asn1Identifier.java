package ObneTix;

/**
 * Reads the identifier (tag) octet of an element.
 */
public class Asn1Identifier {
  public int tag;

  public int parse(byte[] data, int off) {
    tag = data[off] & 0xFF;
    return off + 1;
  }
}
