package ObneTix;

/**
 * Steps over the identifier (tag) octet of an element.
 */
public class Asn1Identifier {
  public int parse(byte[] data, int off) {
    return off + 1;
  }
}
