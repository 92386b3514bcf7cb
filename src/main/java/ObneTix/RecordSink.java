package ObneTix;

/**
 * Receives the records extracted from a record file, by record index.
 */
interface RecordSink
{
    boolean contains(int index);

    void beginEntry(int index, boolean directory);

    void writeEntry(int index, byte[] data, int offset, int length);

    void endEntry(int index, int result);
}
