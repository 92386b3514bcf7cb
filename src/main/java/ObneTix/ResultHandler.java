/*
 * Callback contract, extending QueryOptions, through which an implementer receives result text,
 * warnings, errors, notices, column names, row values, messages and binary data; it holds no state
 * and fixes no call order.
 */
package ObneTix;

public abstract interface ResultHandler extends QueryOptions
{
	public abstract void handleText(int length, String text);

	public abstract void handleWarning(int code, String message);

	public abstract void handleError(int code, String message);

	public abstract void handleNotice(int code, String name, String message);

	public abstract void handleColumns(String[] names);

	public abstract void handleResult(String name, String owner, String target, String[] values, boolean flag);

	public abstract void handleBinary(byte[] data, String name, String owner, String target, String format, String text, boolean[] flags);

	public abstract void handleMessage(String text);

	public abstract void handleData(byte[] data);

	public abstract void handleRawData(byte[] data);
}
