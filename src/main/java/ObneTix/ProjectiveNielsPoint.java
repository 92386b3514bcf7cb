package ObneTix;

/**
 * Projective Niels point: the Niels part over the denominator z.
 */
class ProjectiveNielsPoint {
  TwistedNielsPoint niels = new TwistedNielsPoint();
  int[] z = new int[16];
}
