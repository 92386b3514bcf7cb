package ObneTix;

/**
 * A named catalog entry.
 */
public class CatalogInfo
{
    public CatalogInfo(String name)
    {
    }
}
