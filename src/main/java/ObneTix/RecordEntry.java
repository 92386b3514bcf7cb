package ObneTix;

/**
 * One record (file or directory entry) of a record file.
 */
class RecordEntry
{
    public String name;
    public boolean directory;
    public long size;

    RecordEntry(String name, boolean directory, long size)
    {
        this.name = name;
        this.directory = directory;
        this.size = size;
    }

    public boolean hasContent()
    {
        return size > 0;
    }
}
