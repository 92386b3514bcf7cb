package ObneTix;

/**
 * Base of the OpenPGP parts; workBuffer is scratch space large enough for any digest value.
 */
public class PgpElement {
  protected byte[] workBuffer = new byte[64];
}
