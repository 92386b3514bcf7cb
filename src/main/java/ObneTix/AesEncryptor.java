package ObneTix;

/**
 * Stream handler that encrypts or decrypts with a block cipher. The first blockSize + 2 bytes hold
 * a random block whose last two bytes repeat the two before them, and that block's bytes 2 to
 * blockSize + 1 seed the cipher for the data after it.
 */
public class AesEncryptor extends StreamDataHandler {
  private int blockSize;
  private CipherEngine cipher;
  private boolean decrypting;

  /** Holds the key block data read when starting, and the data that follows it. */
  private DataBuffer inputBuffer = new DataBuffer();

  /** Holds the data waiting to be run through the block cipher. */
  private DataBuffer outputBuffer = new DataBuffer();

  /** Holds the encrypted key block and data produced when encrypting. */
  private DataBuffer macBuffer = new DataBuffer();

  public AesEncryptor() {
    setAlgorithmId(9);
  }

  @Override
  public int getHeaderLength() {
    return 0;
  }

  /** Starts decrypting the incoming encryption data. */
  public void startDecrypt(byte[] key, int keyLength, int keyLengthBits) throws CoreException {
    try {
      decrypting = true;
      // Block size in bytes comes from the block bits for this key length, e.g. 128 bits gives 16
      // bytes and a 18-byte leading block.
      blockSize = CryptoUtil.getBlockBits(keyLengthBits) / 8;
      cipher = CryptoUtil.createCipher(keyLengthBits, key, new byte[blockSize], true, 4, 1);
      int macSize = blockSize + 2;
      // Reads up to two blocks, though only the first blockSize + 2 bytes form the key block.
      byte[] fields = new byte[blockSize * 2];

      int available;

      // Get the key fields from the unparsed message buffer.
      if (isStreaming()) {
        available = CryptoUtil.min(fields.length, readData(fields, fields.length));
      } else {
        available = CryptoUtil.min(fields.length, getDataLength());
        CryptoUtil.copy(getData(), 0, fields, 0, available);
      }

      // With a 16-byte block at least 18 bytes are needed for the key block.
      if (available < macSize) {
        throw new CoreException(130, "Not enough data.");
      }
      // Decrypt the key fields and check the 2 byte checksum.
      DataBuffer decryptedField = new DataBuffer();
      decryptedField.setContent(cipher.decrypt(fields, 0, available, false));

      // Check bytes: for 16-byte blocks, byte 15 must equal byte 17 and byte 14 must equal byte
      // 16, the pair duplicated on encrypt.
      if (decryptedField.getByteAt(macSize - 3) != decryptedField.getByteAt(macSize - 1)
              || decryptedField.getByteAt(macSize - 4) != decryptedField.getByteAt(macSize - 2)) {
        throw new CoreException(130, "The key is invalid.");
      }

      // Reset the cipher and setup the input buffers.
      cipher =
              CryptoUtil.createCipher(
                      keyLengthBits,
                      key,
                      ArrayUtil.subArray(fields, 2, blockSize),
                      true,
                      4,
                      1);
      // add the key fields to the input buffer.
      inputBuffer.copyFrom(fields, available);

      // remove the mac block from the input.
      inputBuffer.removeFirst(macSize);

      // When streaming, the bytes read past the key block are queued for the cipher so fillPage
      // handles them with the rest of the stream.
      if (isStreaming()) {
        this.outputBuffer.appendBuffer(this.inputBuffer);
        this.inputBuffer.clear();
      }

    } catch (Exception e) {
      throw new CoreException(e, 130, CryptoUtil.getErrorMessage(130));
    }
  }

  /** Starts decrypting the incoming encryption data. */
  public void startDecrypt(byte[] key, int keyLength, int keyLengthBits, DataBuffer externDataBuffer)
          throws CoreException {
    try {
      startDecrypt(key, keyLength, keyLengthBits);
      // Non-streaming: everything after the blockSize + 2 key block is decrypted in one final call
      // into the caller's buffer.
      externDataBuffer.setContent(cipher.decrypt(getData(), blockSize + 2, getDataLength() - blockSize - 2, true));
    } catch (Exception ecx) {
      throw new CoreException(ecx, 130, CryptoUtil.getErrorMessage(130));
    }
  }

  /** Starts encrypting the outgoing data. */
  public void startEncrypt(byte[] key, int keyLength, int keyLengthBits) {
    try {
      decrypting = false;
      blockSize = CryptoUtil.getBlockBits(keyLengthBits) / 8;
      // Setup 1st block with random & the 2 byte checksum appended.
      DataBuffer checksumField = new DataBuffer();
      // Random key block of blockSize + 2 bytes whose last two bytes copy the two before them, the
      // pair startDecrypt checks.
      CryptoUtil.fillRandom(checksumField, blockSize + 2);
      checksumField.setByteAt(
              checksumField.length() - 1,
              checksumField.getByteAt(checksumField.length() - 3));
      checksumField.setByteAt(
              checksumField.length() - 2,
              checksumField.getByteAt(checksumField.length() - 4));
      inputBuffer.appendBuffer(checksumField);

      // encrypt the data.
      cipher = CryptoUtil.createCipher(keyLengthBits, key, new byte[blockSize], false, 4, 1);
      macBuffer.setContent(cipher.encrypt(inputBuffer.getBytes(), 0, inputBuffer.length(), true));

      // Reset the cipher and setup the input buffers.
      cipher =
              CryptoUtil.createCipher(
                      keyLengthBits,
                      key,
                      ArrayUtil.subArray(macBuffer.getBytes(), 2, blockSize),
                      false,
                      4,
                      1);
    } catch (Exception e) {
      throw new CoreException(e, 130, CryptoUtil.getErrorMessage(130));
    }
  }

  /** Starts encrypting the outgoing data. */
  public void startEncrypt(
          byte[] key,
          int keyLength,
          int keyLengthBit,
          byte[] data,
          int dataLength) {
    try {
      startEncrypt(key, keyLength, keyLengthBit);
      // The data is encrypted as final and appended after the key block in macBuffer.
      macBuffer.appendBytes(cipher.encrypt(data, 0, dataLength, true));
    } catch (Exception ecx) {
      throw new CoreException(ecx, 130, CryptoUtil.getErrorMessage(130));
    }
  }

  @Override
  protected void fillPage() throws CoreException {
    pagePosition = 0;
    pageLength = 0;

    final int PAGE_SIZE = 128 * 1024; // 128K
    byte[] buffer = new byte[PAGE_SIZE];
    boolean isLastDataChunk = !hasMoreData();
    int amountRead = 0;
    amountRead = readData(buffer, PAGE_SIZE);
    // A zero stream length is also treated as the end of the data.
    boolean isLastData = isLastDataChunk || getStreamLength() == 0;

    if (amountRead > 0) {
      outputBuffer.append(buffer, amountRead);
    }

    if (outputBuffer.length() <= 0) { // no data pending for the cipher.
      return;
    }

    try {
      // Whole blocks only, e.g. 40 pending bytes with 16-byte blocks give 32; the 8 left wait for
      // more data.
      int paddedChunkSize =
              (outputBuffer.length() / blockSize)
                      * blockSize;
      DataBuffer l_temp = new DataBuffer();
      // The final pass runs all pending bytes through as the last block so padding is applied,
      // provided the output fits the page.
      if (isLastData && (paddedChunkSize + pageLength) < PAGE_SIZE) {

        if (decrypting) {
          l_temp.setContent(
                  cipher.decrypt(
                          outputBuffer.getBytes(),
                          0,
                          outputBuffer.length(),
                          true));
        } else {
          l_temp.setContent(
                  cipher.encrypt(
                          outputBuffer.getBytes(),
                          0,
                          outputBuffer.length(),
                          true));
        }
        outputBuffer.clear();
        CryptoUtil.copy(
                l_temp.getBytes(),
                0,
                page,
                pageLength,
                l_temp.length());

        pageLength += l_temp.length();
      } else {
        if (decrypting) {
          l_temp.setContent(
                  cipher.decrypt(
                          outputBuffer.getBytes(),
                          0,
                          paddedChunkSize,
                          false));

        } else {
          l_temp.setContent(
                  cipher.encrypt(
                          outputBuffer.getBytes(),
                          0,
                          paddedChunkSize,
                          false));
        }

        outputBuffer.removeFirst(paddedChunkSize);

        CryptoUtil.copy(
                l_temp.getBytes(),
                0,
                page,
                pageLength,
                l_temp.length());

        // Advances by the block-aligned input size, which assumes non-final cipher output is the
        // same length as its input.
        pageLength += paddedChunkSize;
      }

    } catch (Exception ex) {
      throw new CoreException(ex, 130, CryptoUtil.getErrorMessage(130));
    }
  }

  //------------------------------------------------------------------------------------------------
  // Purpose:
  // copyPage runs the complete blocks of the page through the cipher and writes them out,
  // keeping the remaining bytes at the start of the page.
  //
  @Override
  protected void copyPage() throws CoreException {

    // drop any data left in the input buffer.
    if (inputBuffer.length() > 0) {
      // Bytes left in the input buffer are not written out and are dropped here.
      inputBuffer.clear();
    }

    int paddedChunkSize =
            (pageLength / blockSize)
                    * blockSize;

    if (paddedChunkSize > 0) {
      byte[] decryptedPage;
      try {
        if (decrypting) {
          decryptedPage = cipher.decrypt(page, 0, paddedChunkSize, false);

        } else {
          decryptedPage = cipher.encrypt(page, 0, paddedChunkSize, false);
        }

      } catch (Exception e) {
        throw new CoreException(
                e,
                123,
                CryptoUtil.getErrorMessage(123));
      }

      writePage(decryptedPage, paddedChunkSize);

    }

    // The leftover partial block is moved to the page start for the next call.
    pageLength -= paddedChunkSize;
    // shift overflow amount to the left.
    CryptoUtil.copy(page, paddedChunkSize, page, 0, pageLength);
  }

  /** Runs the remaining bytes of the page through the cipher as the final block and writes them out. */
  @Override
  protected void flushPage() throws CoreException {
    DataBuffer masterKeyFields = new DataBuffer();

    try {
      DataBuffer inBuffer = new DataBuffer();

      // With an empty page the cipher still gets a final call on no bytes, so any padding block is
      // written.
      if (pageLength > 0) {
        inBuffer.append(page, pageLength);
      }

      if (decrypting) {
        masterKeyFields.setContent(cipher.decrypt(inBuffer.getBytes(), 0, inBuffer.length(), true));

      } else {
        masterKeyFields.setContent(cipher.encrypt(inBuffer.getBytes(), 0, inBuffer.length(), true));
      }

    } catch (Exception e) {
      throw new CoreException(e, 123, CryptoUtil.getErrorMessage(123));
    }
    writePage(masterKeyFields.getBytes(), masterKeyFields.length());
  }

  /** Appends the mac buffer to the given buffer. */
  @Override
  protected void appendPrefix(DataBuffer ablToBuildStream) throws CoreException {
    // Outside external mode the key block must exist, so this fails if startEncrypt or
    // refreshPrefix has not filled macBuffer.
    if (!isExternal() && macBuffer.length() <= 0) {
      throw new CoreException(113, CryptoUtil.getErrorMessage(113));
    }
    ablToBuildStream.append(macBuffer.getBytes(), macBuffer.length());
  }

  @Override
  protected void refreshPrefix() throws CoreException {
    macBuffer.clear();
    // Reads the prefix back from the stream into macBuffer.
    readInto(macBuffer, -1);
  }

  //------------------------------------------------------------------------------------------------
  // Purpose:
  // Provides a human readable string describing this class.
  //
  // Format:
  // string.
  //
  @Override
  public String toString() {

    super.toString();

    description.append("\r\n\tEncrypted Data: ");
    if (isStreaming() || isExternal()) {
      description.append("[Dynamic Data]");
      if (isStreaming()) {
        description.append(
                ", len = ");
        description.appendNumber(getStreamLength());
      }
    } else {
      CryptoUtil.appendHex(getData(), getDataLength(), description);
    }

    return description.getText();
  }
}
