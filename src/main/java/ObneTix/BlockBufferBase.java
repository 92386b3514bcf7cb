package ObneTix;

import java.security.MessageDigest;

/**
 * SHA-2 digest state of size bits (224, 256, 384 or 512); typeId names the preset.
 */
public class BlockBufferBase implements Cloneable {
  protected int size;
  protected int typeId;
  protected MessageDigest state;

  /** Starts a new digest of size bits. */
  public void reset() {
    try {
      state = MessageDigest.getInstance("SHA-" + size);
    } catch (Exception e) {
      throw new CryptoException(e.getMessage());
    }
  }

  /** Gives target this digest's settings and running state. */
  public void copyTo(BlockBufferBase target) {
    target.size = size;
    target.typeId = typeId;
    try {
      target.state = (MessageDigest) state.clone();
    } catch (CloneNotSupportedException e) {
      throw new CryptoException(e.getMessage());
    }
  }
}
