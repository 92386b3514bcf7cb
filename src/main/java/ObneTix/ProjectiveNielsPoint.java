package ObneTix;

/**
 * Projective Niels point: the Niels part a over the denominator b (Z).
 */
class ProjectiveNielsPoint {
  TwistedNielsPoint a = new TwistedNielsPoint();
  int[] b = new int[16];
}
