package ObneTix;

/**
 * Steps over the DER length octets of an element.
 */
public class Asn1Length {
  public int parse(byte[] data, int off) {
    int len = data[off++] & 0xFF;
    if ((len & 0x80) != 0)
      off += len & 0x7F;
    return off;
  }
}
