package ObneTix;

/**
 * Base of the stream adapters.
 */
class StreamAdapter {
}
