package ObneTix;

/**
 * One DER element: its tag (0 takes any), whether it is present, and its content bytes. parse
 * reads the element at an offset, or marks it absent and returns the offset unchanged when another
 * tag is there; it calls decode at the start of the content, which by default skips to the end.
 * decode called directly starts at the tag. encode writes the element when it is present, through
 * either encoder type; a subclass may override either encode.
 */
public class Asn1Object {
  public int tag;
  public boolean present = true;
  public boolean decoded = false;
  public byte[] content;
  /** End offset of the element being decoded; -1 when unknown. */
  protected int end = -1;
  private boolean inParse = false;
  private boolean dispatching = false;

  public Asn1Object() {
  }

  public void expectTag(int tag) {
    this.tag = tag;
  }

  public void setPresent(boolean present) {
    this.present = present;
  }

  /** Tag at off, or -1 past the data or past the end of this element. */
  public int peekTag(byte[] data, int off) {
    if (data == null || off >= data.length || (end >= 0 && off >= end))
      return -1;
    return data[off] & 0xFF;
  }

  public int parse(byte[] data, int off) {
    int[] header = readElement(data, off);
    if (header == null)
      return off;
    if (tag == 0)
      tag = data[off] & 0xFF;
    clear();
    inParse = true;
    try {
      return decode(data, header[0]);
    } finally {
      inParse = false;
    }
  }

  /**
   * Content start and length of the element at off, or null when it is missing or has another
   * tag than the expected one.
   */
  protected int[] readHeader(byte[] data, int off) {
    if (data == null || off + 2 > data.length || (tag != 0 && (data[off] & 0xFF) != tag))
      return null;
    int pos = off + 1;
    int len = data[pos++] & 0xFF;
    if ((len & 0x80) != 0) {
      int n = len & 0x7F;
      if (n == 0 || n > 4 || pos + n > data.length)
        throw new CodedException(201, "Invalid DER length.");
      len = 0;
      for (int i = 0; i < n; i++)
        len = (len << 8) | (data[pos++] & 0xFF);
    }
    if (len < 0 || len > data.length - pos)
      throw new CodedException(201, "Invalid DER length.");
    return new int[] { pos, len };
  }

  /** readHeader that also notes whether the element is present, its end and its content. */
  protected int[] readElement(byte[] data, int off) {
    int[] header = readHeader(data, off);
    present = header != null;
    if (present) {
      end = header[0] + header[1];
      content = ByteArrays.slice(data, header[0], header[1]);
    }
    return header;
  }

  /** True while parse has the content decoded. */
  protected boolean isParsing() {
    return inParse;
  }

  protected int decode(byte[] data, int off) {
    if (!inParse)
      return parse(data, off);
    return finishDecode(data, off);
  }

  /** Ends decoding: returns the end of the element (off when it is not known). */
  public int finishDecode(byte[] data, int off) {
    decoded = true;
    return end >= off ? end : off;
  }

  /** Resets the decoded parts before a parse. */
  protected void clear() {
  }

  public void encode(DerEncoder encoder) throws ValidationException {
    if (dispatching) {
      writeDefault(encoder);
      return;
    }
    dispatching = true;
    try {
      if (encoder instanceof DerWriter) {
        encode((DerWriter) encoder);
      } else {
        DerWriter writer = new DerWriter();
        encode(writer);
        encoder.write(writer.toByteArray());
      }
    } finally {
      dispatching = false;
    }
  }

  public void encode(DerWriter writer) throws CodedException {
    if (dispatching) {
      writeDefault(writer);
      return;
    }
    dispatching = true;
    try {
      encode((DerEncoder) writer);
    } finally {
      dispatching = false;
    }
  }

  /** Writes tag and content when present. */
  protected void writeDefault(DerEncoder encoder) {
    if (!present || content == null)
      return;
    DerEncoder body = new DerEncoder();
    body.write(content);
    body.wrap(tag);
    encoder.write(body.toByteArray());
  }
}
