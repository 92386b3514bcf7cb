package ObneTix;

/**
 * SEQUENCE { algorithm OBJECT IDENTIFIER, parameters ANY OPTIONAL }.
 */
public class AlgorithmIdentifier extends Asn1Sequence {
  public ObjectIdentifier algorithm = new ObjectIdentifier();
  public Asn1Object params;

  /** Parses the element at the start of data. */
  public int parse(byte[] data) {
    return parse(data, 0);
  }

  @Override
  protected int decodeBody(byte[] data, int off) {
    off = algorithm.parse(data, off);
    params = null;
    if (peekTag(data, off) >= 0) {
      params = new Asn1Object();
      off = params.parse(data, off);
    }
    return off;
  }

  @Override
  protected void writeDefault(DerEncoder encoder) {
    if (!present)
      return;
    DerEncoder body = new DerEncoder();
    algorithm.encode(body);
    if (params() != null)
      params().encode(body);
    body.wrap(tag);
    encoder.write(body.toByteArray());
  }

  /** The parameters that writeDefault writes after the algorithm. */
  protected Asn1Object params() {
    return params;
  }
}
