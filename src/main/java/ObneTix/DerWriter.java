package ObneTix;

/**
 * DER output of the certificate structures; see DerEncoder.
 */
public class DerWriter extends DerEncoder {
}
