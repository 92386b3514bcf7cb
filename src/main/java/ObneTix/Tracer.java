package ObneTix;

/**
 * The protocol helpers under the name the result sets use; see ProtocolUtil.
 */
public class Tracer extends ProtocolUtil {
}
