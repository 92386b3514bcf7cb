package ObneTix;

/**
 * Mask generation function: MGF1 (1.2.840.113549.1.1.8) with a hash AlgorithmIdentifier as its
 * parameters, SHA-1 by default.
 */
public class MaskGenAlgorithm extends AlgorithmIdentifier {
  public AlgorithmIdentifier parameters = new AlgorithmIdentifier();

  public MaskGenAlgorithm() {
    algorithm.value = "1.2.840.113549.1.1.8";
    parameters.algorithm.value = "1.3.14.3.2.26";
  }

  @Override
  protected int decodeBody(byte[] data, int off) {
    off = algorithm.parse(data, off);
    parameters = new AlgorithmIdentifier();
    if (peekTag(data, off) == 48)
      off = parameters.parse(data, off);
    else
      parameters.algorithm.value = "1.3.14.3.2.26";
    return off;
  }

  @Override
  protected Asn1Object params() {
    return parameters;
  }
}
