/*
 * Declares the output side of a protocol as seventeen write callbacks, each describing one kind of
 * record such as columns, tables, calls, parameters, keys, key/value pairs or binary blobs. Most
 * take a record name first, followed by that record's fields; writeMessage takes only text and
 * writeEntry only a key and a value. The interface sets no call order and holds no state, so
 * encoding and ordering are left to implementers.
 */
package ObneTix;

/**
 * The abstract modifiers here and on each method are implicit for a Java interface and change
 * nothing.
 */
public abstract interface ProtocolWriter
{
	public abstract void writeColumns(String name, String owner, String target, int count, int[] types, boolean[] flags, int[] sizes, String[] names);

	public abstract void writeTable(String name, String owner, String target, String catalog, String schema, boolean[] flags, String[] names, boolean[] options, int[] types, String[] values);

	public abstract void writeValue(String name, String value, int code);

	public abstract void writeText(String name, int code, String text);

	public abstract void writeFlags(String name, int code, boolean[] flags);

	public abstract void writeNote(String name, int code, String text);

	public abstract void writeCall(String name, String owner, String target, String catalog, String schema, String procedure, int count, String sql, String[] arguments, String result, int options);

	public abstract void writeParameter(String name, int index, String type, String owner, String target, String catalog, String schema, int size, String format, long value, String text, boolean[] flags);

	public abstract void writeLabel(String name, int code, String text);

	public abstract void writePair(String name, int code, String key, String value);

	public abstract void writeBinary(String name, int code, byte[] data, int length, String text);

	public abstract void writeMessage(String text);

	public abstract void writeHeader(String name, byte[] data, String owner, String target, String format, boolean[] flags);

	public abstract void writeKeys(String name, String owner, String target, int[] positions, String[] columns, String[] keys, String[] references);

	public abstract void writeEntry(String key, String value);

	public abstract void writeList(String name, int code, String[] values, String owner, String target, String format, String text);

	public abstract void writeBlob(String name, int code, String owner, String target, String catalog, String schema, String format, long size, byte[] data);
}
