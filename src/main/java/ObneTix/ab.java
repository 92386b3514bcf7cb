package ObneTix;

/**
 * Projective Niels point: the Niels part a over the denominator b (Z).
 */
class ab {
  za a = new za();
  int[] b = new int[16];
}
