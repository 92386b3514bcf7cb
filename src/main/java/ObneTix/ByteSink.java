package ObneTix;

/**
 * Receives blocks of bytes.
 */
interface ByteSink {
  void write(byte[] data);
}
