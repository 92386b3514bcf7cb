/*
 * Reads a ZIP file into records and sections. load lists each entry as a RecordEntry and, for each
 * non-directory entry whose size is not zero, adds a Section whose header pairs the open ZipFile
 * with that entry. writeSection later streams the entry's bytes to a SectionWriter through that
 * header. So load must run first, and close must run only after all sections are written, because
 * close shuts the ZipFile that the headers refer to.
 */
package ObneTix;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A record file read as a ZIP archive (java.util.zip): each entry is a record, and each entry with
 * content is a section of its own.
 */
class RecordStore
{
    public List<RecordEntry> records = new ArrayList<RecordEntry>();
    public List<Section> sections = new ArrayList<Section>();
    private String file;
    private ZipFile zip;

    RecordStore(RecordSource source, String file)
    {
        this.file = file;
    }

    public void load()
    {
        try
        {
            zip = new ZipFile(file);
        }
        catch (IOException e)
        {
            throw new ValidationException("Cannot open the file " + file + ": " + e.getMessage());
        }
        Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements())
        {
            ZipEntry entry = entries.nextElement();
            // ZipEntry.getSize returns -1 when the size is unknown. The record then stores 0,
            // while the check below still sees -1 and makes a section, so such an entry has a
            // section even though hasContent is false.
            records.add(new RecordEntry(entry.getName(), entry.isDirectory(), Math.max(entry.getSize(), 0)));
            if (!entry.isDirectory() && entry.getSize() != 0)
            {
                Section section = new Section();
                // Each section holds exactly one record: the index of the entry just added.
                section.recordIndexes.add(records.size() - 1);
                section.header = new Object[] { zip, entry };
                sections.add(section);
            }
        }
    }

    public void close()
    {
        try
        {
            // zip is null when load never ran or when the file failed to open.
            if (zip != null)
                zip.close();
        }
        catch (IOException e)
        {
            // An IOException on closing is rethrown as a ValidationException with the same
            // message.
            throw new ValidationException(e.getMessage());
        }
    }

    public void attach(RecordSource source)
    {
    }

    /** Checks that the section can be read; sections of this format need no set-up. */
    public static void prepareSection(Section section, int index, RecordSink sink, boolean test, String password)
    {
        if (!(section.header instanceof Object[]))
            throw new ValidationException("Invalid section " + index + ".");
    }

    /** Reads the section's record and hands its bytes to the writer. */
    public static void writeSection(Section section, Object header, String password, RecordSource source,
            SectionWriter writer)
    {
        Object[] parts = (Object[]) header;
        try (InputStream in = ((ZipFile) parts[0]).getInputStream((ZipEntry) parts[1]))
        {
            // begin is called before the first byte is read, so the writer sees the start of the
            // section even for an entry that yields no bytes.
            writer.begin(0);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                writer.write(buffer, 0, n);
        }
        catch (IOException e)
        {
            throw new ValidationException(e.getMessage());
        }
    }
}
