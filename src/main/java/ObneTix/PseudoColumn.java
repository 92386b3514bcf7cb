package ObneTix;

/**
 * A named extra column of a driver-served table.
 */
class PseudoColumn
{
    private String name;

    public String getName()
    {
        return name;
    }
}
