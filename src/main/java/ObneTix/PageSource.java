package ObneTix;

/**
 * The source that fills a QueryPageBuffer.
 */
interface PageSource
{
}
