package ObneTix;

/**
 * Reads the DER length octets of an element.
 */
public class Asn1Length {
  public int length;

  public int parse(byte[] data, int off) {
    int len = data[off++] & 0xFF;
    if ((len & 0x80) != 0) {
      int n = len & 0x7F;
      len = 0;
      for (int i = 0; i < n; i++)
        len = (len << 8) | (data[off++] & 0xFF);
    }
    length = len;
    return off;
  }
}
