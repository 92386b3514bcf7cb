package ObneTix;

/**
 * Events of a protocol stream.
 */
public interface ConnectionEventListener {

	void onNotice(int type, String text);

	void onServerMessage(String severity, int messageType, String messageText);

	void onCopyData(byte[] data, boolean hasError);

	/**
	 * The connection was closed by the peer or failed; code 0 is an orderly close.
	 */
	void onConnectionClosed(int code, String reasonText);

	void onServerWarning(int severity, String reasonText);

	void onIdle();

	void onRowData(byte[] body, String connId, String queryId, String tagFormat, boolean[] nullBitmap);

	void onNoticeText(String text);
}
