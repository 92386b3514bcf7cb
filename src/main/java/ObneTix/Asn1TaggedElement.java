package ObneTix;

/**
 * A context-tagged element; the subclass sets the tag.
 */
public class Asn1TaggedElement extends Asn1Object {
}
