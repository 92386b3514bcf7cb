package ObneTix;

/**
 * Byte stream written one byte or one range at a time.
 */
interface DataStream {
  void writeByte(int b);

  void write(byte[] buf, int off, int len);
}
