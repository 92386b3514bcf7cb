package ObneTix;

import java.math.BigInteger;

/**
 * The INTEGER version of a structure.
 */
public class Asn1Version extends Asn1Element {
  public int version;

  public Asn1Version() {
    tag = 2;
  }

  @Override
  protected int parseElement(byte[] data, int off) {
    version = new BigInteger(content).intValue();
    return endOffset(data, off);
  }
}
