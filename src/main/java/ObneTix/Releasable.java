package ObneTix;

/**
 * An object holding something that must be released after use.
 */
public interface Releasable {
  void release() throws Exception;
}
