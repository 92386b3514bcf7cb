package ObneTix;

/**
 * The optional [0] part after the key; content keeps its bytes.
 */
public class Asn1Extensions extends Asn1Element {
  public Asn1Extensions() {
    tag = 160;
  }
}
