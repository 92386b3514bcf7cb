package ObneTix;

/**
 * SEQUENCE { contentType OBJECT IDENTIFIER, content [0] EXPLICIT OPTIONAL }.
 */
public class ContentInfo extends Asn1Sequence {
  public ObjectIdentifier contentType = new ObjectIdentifier();
  public TaggedValue content = new TaggedValue();

  /** Decodes the structure at the start of data. */
  public void decode(byte[] data) {
    parse(data, 0);
  }

  @Override
  protected int decodeBody(byte[] data, int off) {
    off = contentType.parse(data, off);
    ValueFactory factory = new ValueFactory();
    factory.contentType = contentType.value;
    content = new TaggedValue();
    // The content is optional: what follows this structure is not read as its content.
    if (peekTag(data, off) != content.tag) {
      content.setPresent(false);
      return off;
    }
    return content.parse(data, off, factory);
  }

  @Override
  protected void writeDefault(DerEncoder encoder) {
    if (!present)
      return;
    DerEncoder body = new DerEncoder();
    // The content type is mandatory, so it is written even when marked absent; the content is
    // optional.
    contentType.writeValue(body);
    if (content != null)
      content.encode(body);
    body.wrap(tag);
    encoder.write(body.toByteArray());
  }
}
