/*
 * Callback contract for protocol records, reporting each record, its end with a completion flag,
 * and errors.
 */
package ObneTix;

public abstract interface ProtocolListener
{
  public abstract void onRecord(byte[] data, String name, String type, String value, int offset, int length);

  public abstract void onRecordEnd(byte[] data, String name, String type, String value, boolean complete);

  public abstract void onError(int code, String message, String detail);
}
