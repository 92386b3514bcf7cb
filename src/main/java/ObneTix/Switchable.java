package ObneTix;

/**
 * Something that can be turned on and off.
 */
interface Switchable {
  void setActive(boolean active);
}
