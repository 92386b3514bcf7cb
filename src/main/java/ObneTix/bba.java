package ObneTix;

/**
 * Failure while building the curve tables.
 */
class bba extends Exception {
  bba(String message) {
    super(message);
  }
}
