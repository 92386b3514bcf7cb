package ObneTix;

/**
 * Extensible point (X, Y, Z, T, U with T*U = X*Y/Z) of the twisted curve -x^2 + y^2 =
 * 1 + (d-1)*x^2*y^2 that the Ed448 curve maps to.
 */
class TwistedExtensiblePoint {
  int[] x = new int[16];
  int[] y = new int[16];
  int[] z = new int[16];
  int[] t = new int[16];
  int[] u = new int[16];
}
