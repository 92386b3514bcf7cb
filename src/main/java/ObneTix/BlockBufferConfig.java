/*
 * Block buffer preset with size 384 and type id 104; reset is called only after both are assigned.
 */
package ObneTix;

public class BlockBufferConfig extends BlockBufferBase {
  public BlockBufferConfig() {
    this.size = 384;
    this.typeId = 104;

    this.reset();
  }

  /**
   * Builds a fresh instance and has copyTo fill it, rather than using Object.clone.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    BlockBufferConfig copy = new BlockBufferConfig();
    copyTo(copy);
    return copy;
  }
}
