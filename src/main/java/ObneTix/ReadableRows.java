package ObneTix;

/**
 * Row source marker interface that adds no members.
 */
public abstract interface ReadableRows extends RowSource
{
}
