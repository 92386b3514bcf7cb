package ObneTix;

/**
 * Extensible point (X, Y, Z, T, U with T*U = X*Y/Z) of the twisted curve -x^2 + y^2 =
 * 1 + (d-1)*x^2*y^2 that the Ed448 curve maps to.
 */
class TwistedExtensiblePoint {
  int[] a = new int[16];
  int[] b = new int[16];
  int[] c = new int[16];
  int[] d = new int[16];
  int[] e = new int[16];
}
