/*
 * Reads a tag-48 SEQUENCE into an AlgorithmIdentifier and returns the offset past the whole
 * element.
 */
package ObneTix;

/**
 * The AlgorithmIdentifier SEQUENCE of a key.
 */
public class Asn1AlgorithmId extends Asn1Element {
  public AlgorithmIdentifier algorithm = new AlgorithmIdentifier();

  public Asn1AlgorithmId() {
    tag = 48;
  }

  @Override
  protected int parseElement(byte[] data, int off) {
    // The identifier reads this same SEQUENCE again from its tag, since both expect tag 48.
    algorithm.parse(data, off);
    return endOffset(data, off);
  }
}
