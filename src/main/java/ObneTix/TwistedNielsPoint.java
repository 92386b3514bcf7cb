package ObneTix;

/**
 * Twisted-curve point in Niels form: a = y - x, b = y + x, c = 2*(d-1)*x*y (over z).
 */
class TwistedNielsPoint {
  int[] a = new int[16];
  int[] b = new int[16];
  int[] c = new int[16];
}
