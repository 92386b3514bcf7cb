package ObneTix;

/**
 * Twisted-curve point in Niels form: y - x, y + x and dxy = 2*(d-1)*x*y (over z).
 */
class TwistedNielsPoint {
  int[] yMinusX = new int[16];
  int[] yPlusX = new int[16];
  int[] dxy = new int[16];
}
