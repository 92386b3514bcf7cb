package ObneTix;

/**
 * A cipher run block by block: transformBlock handles whole input blocks, transformFinalBlock the
 * rest of the data, after which the transform starts again.
 */
public interface CryptoTransform {
  int getInputBlockSize();

  int getOutputBlockSize();

  int transformBlock(byte[] in, int off, int len, byte[] out, int outOff) throws CryptoException;

  byte[] transformFinalBlock(byte[] in, int off, int len) throws CryptoException;
}
