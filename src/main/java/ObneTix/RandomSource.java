package ObneTix;

/**
 * Source of random bytes: setSeed adds the given bytes to the generator's seed.
 */
abstract class RandomSource {
  public abstract void setSeed(byte[] b);
}
