package ObneTix;

/**
 * The optional [1] part after the key; content keeps its bytes.
 */
public class Asn1Attributes extends Asn1Element {
  public Asn1Attributes() {
    tag = 161;
  }
}
