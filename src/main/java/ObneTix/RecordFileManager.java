/*
 * Manages one RecordStore opened from a source and file. It gives indexed access to records,
 * writes out each section that holds a record the sink wants, and handles entries for records with
 * no content. Every method except the constructor needs open to have been called first.
 */
package ObneTix;

class RecordFileManager 
{
    public RecordFileManager() {
        store = null;
    }

    public void open(RecordSource field, String file) {
        store = new RecordStore(field, file);
        store.load();
    }

    public int recordCount() {
        return store.records.size();
    }

    public RecordEntry getRecord(int index) {
        return store.records.get(index);
    }

    public void forEachMatch(RecordSink report, String value, RecordSource source) {
        // A section is written only if at least one of its record indexes is one that the sink
        // contains. Each section's writer is closed before the next section is handled.
        for (int i = 0; i < store.sections.size(); i++) {
            Section section = store.sections.get(i);
            boolean match = false;
            for (int k = 0; k < section.recordIndexes.size(); k++) {
                if (report.contains(section.recordIndexes.get(k))) {
                    match = true;
                    break;
                }
            }
            if (!match) continue;
            RecordStore.prepareSection(section, i, report, false, "");
            SectionWriter sectionWriter = new SectionWriter(section, store
                .records, report);
            RecordStore.writeSection(section, section.header, value, source, sectionWriter);
            sectionWriter.close();
        }

    }

    /**
     * Throws for a record that has content. A record the sink does not contain is skipped. For the
     * rest, a directory gets only begin and end calls, while a file also gets a zero-length write,
     * and every entry ends with -1.
     */
    public void releaseIfEmpty(RecordSink report, int recordNum) {
        RecordEntry record = getRecord(recordNum);
        if (record.hasContent())
            throw new ValidationException((new StringBuilder()).append("The file is not empty:").append(record.name).toString());
        if (!report.contains(recordNum))
            return;
        report.beginEntry(recordNum, record.directory);
        if (!record.directory)
            report.writeEntry(recordNum, new byte[0], 0, 0);
        report.endEntry(recordNum, -1);
    }

    public void close()
    {
        store.close();
    }

    public void attach(RecordSource target)
    {
        store.attach(target);
    }

    private RecordStore store;
}
