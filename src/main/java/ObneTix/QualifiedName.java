package ObneTix;

import java.util.Locale;

/**
 * A name with optional catalog and schema parts (catalog.schema.name).
 */
public class QualifiedName
{
    private String catalog;
    private String schema;
    private String name;

    public QualifiedName(String catalog, String schema, String name)
    {
        this.catalog = catalog;
        this.schema = schema;
        this.name = name;
    }

    /** Splits a dotted name; double quotes around a part are dropped, other parts folded to lower case as the server does. */
    public static QualifiedName parse(String text)
    {
        String[] parts = text == null ? new String[0] : text.trim().split("\\.");
        for (int i = 0; i < parts.length; i++)
            parts[i] = parts[i].length() > 1 && parts[i].startsWith("\"") && parts[i].endsWith("\"")
                    ? parts[i].substring(1, parts[i].length() - 1) : parts[i].toLowerCase(Locale.ROOT);
        int n = parts.length;
        return new QualifiedName(n > 2 ? parts[n - 3] : null, n > 1 ? parts[n - 2] : null, n > 0 ? parts[n - 1] : null);
    }

    public String getCatalog() { return catalog; }
    public String getSchema() { return schema; }
    public String getName() { return name; }
}
