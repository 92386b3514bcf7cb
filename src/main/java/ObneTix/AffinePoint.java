package ObneTix;

/**
 * Affine point (a = x, b = y) of the Ed448 Edwards curve.
 */
class AffinePoint {
  int[] a = new int[16];
  int[] b = new int[16];
}
