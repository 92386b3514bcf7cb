package ObneTix;

/**
 * The INTEGER version of a structure.
 */
public class Asn1Version extends Asn1Element {
  public Asn1Version() {
    tag = 2;
  }
}
