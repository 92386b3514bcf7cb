package ObneTix;

/**
 * Extensible point (X, Y, Z, T, U with T*U = X*Y/Z) of the Ed448 Edwards curve x^2 + y^2 =
 * 1 + d*x^2*y^2, d = -39081.
 */
class ExtensiblePoint {
  int[] x = new int[16];
  int[] y = new int[16];
  int[] z = new int[16];
  int[] t = new int[16];
  int[] u = new int[16];
}
