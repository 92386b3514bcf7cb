/*
 * Callbacks for transfer events: parts, codes, byte ranges, file lists and raw data chunks with
 * their endpoint URL.
 */
package ObneTix;

public interface TransferListener {
  void onPart(int bytesTransferred, boolean[] timedOut);
  void onCode(int bytesTransferred);
  void onRange(String fileName, int offset, int size, String mimeType, boolean[] timedOut);
  void onList(String[] fileNames, boolean[] timedOut);
  void onChunk(byte[] data, String endpointUrl, long startPos, int requestId);
}
