package ObneTix;

/**
 * The table a statement changes.
 */
public class TableReference
{
    private String name;

    public TableReference(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
