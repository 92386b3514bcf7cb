package ObneTix;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

/**
 * An OBJECT IDENTIFIER; value holds it in dotted form.
 */
public class ObjectIdentifier extends Asn1Object {
  public String value;

  public ObjectIdentifier() {
    tag = 6;
  }

  @Override
  protected int decode(byte[] data, int off) {
    if (!isParsing())
      return parse(data, off);
    StringBuilder sb = new StringBuilder();
    BigInteger n = BigInteger.ZERO;
    boolean first = true;
    for (byte b : content) {
      n = n.shiftLeft(7).or(BigInteger.valueOf(b & 0x7F));
      if ((b & 0x80) == 0) {
        if (first) {
          int head = n.compareTo(BigInteger.valueOf(80)) >= 0 ? 2 : n.intValue() / 40;
          sb.append(head).append('.').append(n.subtract(BigInteger.valueOf(head * 40L)));
          first = false;
        } else {
          sb.append('.').append(n);
        }
        n = BigInteger.ZERO;
      }
    }
    value = sb.toString();
    return finishDecode(data, off);
  }

  @Override
  protected void writeDefault(DerEncoder encoder) {
    if (present)
      writeValue(encoder);
  }

  /** Writes the identifier whether or not it is marked present (for a mandatory field). */
  void writeValue(DerEncoder encoder) {
    if (value == null)
      return;
    String[] parts = value.split("\\.");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (int i = 1; i < parts.length; i++) {
      BigInteger n = new BigInteger(parts[i]);
      if (i == 1)
        n = n.add(BigInteger.valueOf(40L * Integer.parseInt(parts[0])));
      int groups = Math.max(1, (n.bitLength() + 6) / 7);
      for (int g = groups - 1; g >= 0; g--) {
        int b = n.shiftRight(7 * g).intValue() & 0x7F;
        out.write(g > 0 ? b | 0x80 : b);
      }
    }
    DerEncoder body = new DerEncoder();
    body.write(out.toByteArray());
    body.wrap(tag);
    encoder.write(body.toByteArray());
  }
}
