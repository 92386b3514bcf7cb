package ObneTix;

import java.util.List;

/**
 * Passes the bytes of a section's records to a sink: begin, data, end per record.
 */
class SectionWriter
{
    private Section section;
    private List<RecordEntry> records;
    private RecordSink sink;
    private int current = -1;

    SectionWriter(Section section, List<RecordEntry> records, RecordSink sink)
    {
        this.section = section;
        this.records = records;
        this.sink = sink;
    }

    /** Starts the record at the given position of the section (ending the previous one). */
    void begin(int position)
    {
        end();
        current = section.recordIndexes.get(position);
        if (sink.contains(current))
            sink.beginEntry(current, records.get(current).directory);
    }

    void write(byte[] data, int offset, int length)
    {
        if (current >= 0 && sink.contains(current))
            sink.writeEntry(current, data, offset, length);
    }

    private void end()
    {
        if (current >= 0 && sink.contains(current))
            sink.endEntry(current, 0);
        current = -1;
    }

    public void close()
    {
        end();
    }
}
