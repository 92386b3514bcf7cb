/*
 * Reads and writes an explicitly tagged element: parse hands the inner element to a ValueFactory,
 * and writeDefault encodes the inner value and wraps it in this tag.
 */
package ObneTix;

/**
 * An explicitly tagged value ([0] by default) whose inner element a ValueFactory builds.
 */
public class TaggedValue extends Asn1Object {
  public Object value;

  public TaggedValue() {
    this(0xA0);
  }

  public TaggedValue(int tag) {
    this.tag = tag;
  }

  public int parse(byte[] data, int off, ValueFactory factory) {
    int[] header = readElement(data, off);
    // With no header read, off comes back unchanged and nothing is consumed.
    if (header == null)
      return off;
    value = factory.create(data, header[0]);
    return finishDecode(data, header[0]);
  }

  @Override
  protected void writeDefault(DerEncoder encoder) {
    // Nothing is written unless present is set and the value can encode itself.
    if (!present || !(value instanceof Asn1Object))
      return;
    DerEncoder body = new DerEncoder();
    ((Asn1Object) value).encode(body);
    body.wrap(tag);
    encoder.write(body.toByteArray());
  }
}
