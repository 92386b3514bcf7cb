/*
 * Callback pair that receives entries with a type and SQL, and byte data with a digest.
 */
package ObneTix;

public interface BinaryValueSink {
    void onEntry(int type, String sql);
    void onBytes(String data, byte[] digest);
}
