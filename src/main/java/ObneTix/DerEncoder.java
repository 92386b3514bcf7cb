package ObneTix;

import java.io.ByteArrayOutputStream;

/**
 * Collects DER bytes; wrap turns what was collected into the content of one element.
 */
public class DerEncoder {
  protected ByteArrayOutputStream out = new ByteArrayOutputStream();

  public void write(byte[] bytes) {
    out.write(bytes, 0, bytes.length);
  }

  /** Puts the tag and the DER length in front of the bytes collected so far. */
  public void wrap(int tag) {
    byte[] body = out.toByteArray();
    out.reset();
    out.write(tag);
    int len = body.length;
    if (len < 128) {
      out.write(len);
    } else {
      int n = len > 0xFFFFFF ? 4 : len > 0xFFFF ? 3 : len > 0xFF ? 2 : 1;
      out.write(0x80 | n);
      for (int i = n - 1; i >= 0; i--)
        out.write(len >>> (8 * i));
    }
    out.write(body, 0, body.length);
  }

  public byte[] toByteArray() {
    return out.toByteArray();
  }
}
