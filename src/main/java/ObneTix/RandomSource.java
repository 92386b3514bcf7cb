package ObneTix;

/**
 * Source of random bytes: setSeed fills the given array with random bytes.
 */
abstract class RandomSource {
  public abstract void setSeed(byte[] b);
}
