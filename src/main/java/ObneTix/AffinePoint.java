package ObneTix;

/**
 * Affine point (x, y) of the Ed448 Edwards curve.
 */
class AffinePoint {
  int[] x = new int[16];
  int[] y = new int[16];
}
