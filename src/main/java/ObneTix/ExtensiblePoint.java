package ObneTix;

/**
 * Extensible point (X, Y, Z, T, U with T*U = X*Y/Z) of the Ed448 Edwards curve x^2 + y^2 =
 * 1 + d*x^2*y^2, d = -39081.
 */
class ExtensiblePoint {
  int[] a = new int[16];
  int[] b = new int[16];
  int[] c = new int[16];
  int[] d = new int[16];
  int[] e = new int[16];
}
