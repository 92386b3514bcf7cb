/*
 * Callbacks for a catalog connection's events: info, warning, debug and trace text, connection
 * changes, status, property updates and records; ScriptEventHandler extends it unchanged.
 */
package ObneTix;

/**
 * Receives the events of a catalog connection.
 */
public interface ScriptEventListener {
  void onInfo(String text);

  void onWarning(String text);

  void onConnectionEvent(String user, String datasource, String hid, boolean isNew);

  void onDebug(String text);

  void onStatus(int totalBytes, String text);

  void onDetails(String type, String[] content);

  void onTrace(String text);

  void onNotice(String message);

  void onFinish(String message);

  void onPropertyChanged(String property, String value);

  void onRecord(String group, String type, String xml, boolean more);

  void onValue(String name, String value);
}
