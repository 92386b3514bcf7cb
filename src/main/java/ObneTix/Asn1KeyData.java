package ObneTix;

/**
 * The OCTET STRING holding the key; content keeps its bytes.
 */
public class Asn1KeyData extends Asn1Element {
  public Asn1KeyData() {
    tag = 4;
  }
}
