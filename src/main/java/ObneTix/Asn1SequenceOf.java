/*
 * Decodes a SEQUENCE OF by parsing elements one after another until the content ends, and encodes
 * them back inside one tagged body.
 */
package ObneTix;

import java.util.Vector;

/**
 * A SEQUENCE OF elements made by createElement.
 */
public class Asn1SequenceOf extends Asn1Sequence {
  public Vector<Asn1Object> elements = new Vector<>();

  protected Asn1Object createElement() {
    return new Asn1Object();
  }

  @Override
  protected void clear() {
    // Emptied before each parse, so a second parse does not append to old elements.
    elements.clear();
  }

  @Override
  protected int decodeBody(byte[] data, int off) {
    while (peekTag(data, off) >= 0) {
      Asn1Object element = createElement();
      int next = element.parse(data, off);
      // Stops at an element that is absent or did not advance, so the loop always ends.
      if (!element.present || next <= off)
        break;
      elements.add(element);
      off = next;
    }
    return off;
  }

  @Override
  protected void writeDefault(DerEncoder encoder) {
    DerEncoder body = new DerEncoder();
    for (Asn1Object element : elements)
      element.encode(body);
    body.wrap(tag);
    encoder.write(body.toByteArray());
  }
}
