package ObneTix;

/**
 * Base of the block cipher algorithms.
 */
public class CipherAlgorithm {
}
