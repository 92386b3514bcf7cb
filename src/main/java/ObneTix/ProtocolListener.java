/*
 * Callbacks for protocol events: status, notices, values, field and row data, records, messages
 * and errors. Some take boolean arrays whose names suggest a start-of-input position.
 */
package ObneTix;

public interface ProtocolListener {
    void onStatus(String name, String value, boolean[] atStart);
    void onNotice(int status, java.lang.String msg);
    void onValue(String name, byte[] data);
    void onFields(String a, String b, String c, String d);
    void onFieldBytes(String a, String b, String c, byte[] d);
    void onRowData(byte[] rowArea, String a, String b, String c, boolean[] atStart);
    void onMessage(String msg);
    void onRecord(byte[] data, String name, String type, String value, int offset, int length);
    void onRecordEnd(byte[] data, String name, String type, String value, boolean complete);
    void onError(int code, String message, String detail);
}
