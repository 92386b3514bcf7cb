package ObneTix;

/**
 * The content a SignedData signs; the same shape as ContentInfo.
 */
public class EncapsulatedContentInfo extends ContentInfo {
}
