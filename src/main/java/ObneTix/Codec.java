package ObneTix;

/**
 * Identifies the encoding of a protocol element.
 */
public interface Codec {
}
