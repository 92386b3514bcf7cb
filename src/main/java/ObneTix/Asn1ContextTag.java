/*
 * Tagged element whose only customization is the tag value 128.
 */
package ObneTix;

class Asn1ContextTag extends Asn1TaggedElement {
  public Asn1ContextTag() {
    this.tag = 128;
  }
}
