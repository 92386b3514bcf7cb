package ObneTix;

/**
 * Failure while building the curve tables.
 */
class CurveTableException extends Exception {
  CurveTableException(String message) {
    super(message);
  }
}
