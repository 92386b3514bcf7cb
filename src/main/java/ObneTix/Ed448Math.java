package ObneTix;

import java.math.BigInteger;

/**
 * Arithmetic of the Ed448 field (p = 2^448 - 2^224 - 1, elements as 16 limbs of 28 bits), of
 * multiword scalars (32-bit words, little-endian) and of points on the Ed448 curve and its
 * twisted form. Results are always fully reduced.
 */
class Ed448Math {
  private static final BigInteger P = BigInteger.ONE.shiftLeft(448).subtract(BigInteger.ONE.shiftLeft(224)).subtract(BigInteger.ONE);
  private static final BigInteger TWIST_D2 = BigInteger.valueOf(2 * -39082).mod(P);
  private static final BigInteger TWO = BigInteger.valueOf(2);
  /** RFC 8032 base point of Ed448. */
  private static final BigInteger BASE_X = new BigInteger(
      "224580040295924300187604334099896036246789641632564134246125461686950415467406032909029192869357953282578032075146446173674602635247710");
  private static final BigInteger BASE_Y = new BigInteger(
      "298819210078481492676017930443930673437544040154080242095928241372331506189835876003536878655418784733982303233503462500531545062832660");

  // ---- field elements ----

  private static BigInteger get(int[] x) {
    BigInteger v = BigInteger.ZERO;
    for (int i = 15; i >= 0; i--)
      v = v.shiftLeft(28).add(BigInteger.valueOf(x[i] & 0xFFFFFFFFL));
    return v.mod(P);
  }

  private static void put(int[] out, BigInteger v) {
    v = v.mod(P);
    for (int i = 0; i < 16; i++)
      out[i] = v.shiftRight(28 * i).intValue() & 0x0FFFFFFF;
  }

  /** out = a * b. */
  static void multiply(int[] out, int[] a, int[] b) {
    put(out, get(a).multiply(get(b)));
  }

  /** Reduces x to its canonical form. */
  static void reduce(int[] x) {
    put(x, get(x));
  }

  /** Copies a into out. */
  static void copy(int[] out, int[] a) {
    System.arraycopy(a, 0, out, 0, 16);
  }

  /** All ones (-1) when x is zero, else 0. */
  static int zeroMask(int[] x) {
    return get(x).signum() == 0 ? -1 : 0;
  }

  /** out[i] = 1 / in[i] for the first n elements (0 stays 0). */
  static void invertAll(int[][] out, int[][] in, int n) {
    for (int i = 0; i < n; i++) {
      BigInteger v = get(in[i]);
      put(out[i], v.signum() == 0 ? BigInteger.ZERO : v.modInverse(P));
    }
  }

  // ---- multiword scalars ----

  private static BigInteger words(int[] a, int off, int n) {
    BigInteger v = BigInteger.ZERO;
    for (int i = n - 1; i >= 0; i--)
      v = v.shiftLeft(32).add(BigInteger.valueOf(a[off + i] & 0xFFFFFFFFL));
    return v;
  }

  /** Reduces the n-word number a (plus carry above it) modulo the prime, in place. */
  static void reduceWords(int[] a, int n, int carry, BarrettPrime prime) {
    BigInteger q = BigInteger.ONE.shiftLeft(32 * (prime.wordCount - 1) + prime.topBits).subtract(words(prime.low, 0, prime.lowWordCount));
    BigInteger v = words(a, 0, n).add(BigInteger.valueOf(carry).shiftLeft(32 * n)).mod(q);
    for (int i = 0; i < n; i++)
      a[i] = v.shiftRight(32 * i).intValue();
  }

  /**
   * out[off..off+n) = a - (c & mask) over n words, c having nc words; returns the borrow out of
   * the top word (0 or -1).
   */
  static int subtractMasked(int[] out, int off, int[] a, int n, int[] c, int nc, int mask) {
    long borrow = 0;
    for (int i = 0; i < n; i++) {
      long diff = (a[i] & 0xFFFFFFFFL) - ((i < nc ? c[i] & mask : 0) & 0xFFFFFFFFL) + borrow;
      out[off + i] = (int) diff;
      borrow = diff >> 32;
    }
    return (int) borrow;
  }

  // ---- points ----

  /** Loads the base point. */
  static void loadBase(AffinePoint p) {
    put(p.x, BASE_X);
    put(p.y, BASE_Y);
  }

  /** Affine to extensible. */
  static void toExtensible(ExtensiblePoint out, AffinePoint p) {
    copy(out.x, p.x);
    copy(out.y, p.y);
    put(out.z, BigInteger.ONE);
    copy(out.t, p.x);
    copy(out.u, p.y);
  }

  /** Maps an Ed448 point to the twisted curve, doubling it: (2xy/(y^2-x^2), (x^2+y^2)/(2-x^2-y^2)). */
  static void toTwisted(TwistedExtensiblePoint out, ExtensiblePoint p) {
    BigInteger x = get(p.x), y = get(p.y), z = get(p.z);
    BigInteger xx = x.multiply(x), yy = y.multiply(y);
    BigInteger t = TWO.multiply(x).multiply(y);
    BigInteger u = xx.add(yy);
    BigInteger l = yy.subtract(xx);
    BigInteger m = TWO.multiply(z).multiply(z).subtract(u);
    set(out, m.multiply(t), l.multiply(u), l.multiply(m), t, u);
  }

  static void copy(ExtensiblePoint out, ExtensiblePoint p) {
    copy(out.x, p.x);
    copy(out.y, p.y);
    copy(out.z, p.z);
    copy(out.t, p.t);
    copy(out.u, p.u);
  }

  static void copy(TwistedExtensiblePoint out, TwistedExtensiblePoint p) {
    copy(out.x, p.x);
    copy(out.y, p.y);
    copy(out.z, p.z);
    copy(out.t, p.t);
    copy(out.u, p.u);
  }

  static void copy(TwistedNielsPoint out, TwistedNielsPoint p) {
    copy(out.yMinusX, p.yMinusX);
    copy(out.yPlusX, p.yPlusX);
    copy(out.dxy, p.dxy);
  }

  private static void set(TwistedExtensiblePoint out, BigInteger x, BigInteger y, BigInteger z, BigInteger t, BigInteger u) {
    put(out.x, x);
    put(out.y, y);
    put(out.z, z);
    put(out.t, t);
    put(out.u, u);
  }

  /** Doubles an Ed448 point in place. */
  static void doublePoint(ExtensiblePoint p) {
    BigInteger x = get(p.x), y = get(p.y), z = get(p.z);
    BigInteger aa = x.multiply(x), bb = y.multiply(y), cc = TWO.multiply(z).multiply(z);
    BigInteger e = x.add(y).pow(2).subtract(aa).subtract(bb);
    BigInteger g = aa.add(bb), f = g.subtract(cc), h = aa.subtract(bb);
    put(p.x, e.multiply(f));
    put(p.y, g.multiply(h));
    put(p.z, f.multiply(g));
    put(p.t, e);
    put(p.u, h);
  }

  /** Doubles a twisted-curve point in place. */
  static void doublePoint(TwistedExtensiblePoint p) {
    BigInteger x = get(p.x), y = get(p.y), z = get(p.z);
    BigInteger aa = x.multiply(x), bb = y.multiply(y), cc = TWO.multiply(z).multiply(z);
    BigInteger e = x.add(y).pow(2).subtract(aa).subtract(bb);
    BigInteger g = bb.subtract(aa), f = g.subtract(cc), h = aa.negate().subtract(bb);
    set(p, e.multiply(f), g.multiply(h), f.multiply(g), e, h);
  }

  /** A twisted-curve point in projective Niels form. */
  static void toProjectiveNiels(ProjectiveNielsPoint out, TwistedExtensiblePoint p) {
    BigInteger x = get(p.x), y = get(p.y);
    put(out.niels.yMinusX, y.subtract(x));
    put(out.niels.yPlusX, y.add(x));
    put(out.niels.dxy, TWIST_D2.multiply(get(p.t)).multiply(get(p.u)));
    copy(out.z, p.z);
  }

  /** p += q. */
  static void addNiels(TwistedExtensiblePoint p, ProjectiveNielsPoint q) {
    add(p, get(q.niels.yMinusX), get(q.niels.yPlusX), get(q.niels.dxy), get(q.z));
  }

  /** p -= q. */
  static void subtractNiels(TwistedExtensiblePoint p, ProjectiveNielsPoint q) {
    add(p, get(q.niels.yPlusX), get(q.niels.yMinusX), get(q.niels.dxy).negate(), get(q.z));
  }

  private static void add(TwistedExtensiblePoint p, BigInteger qa, BigInteger qb, BigInteger qc, BigInteger qz) {
    BigInteger x = get(p.x), y = get(p.y), z = get(p.z);
    BigInteger a = y.subtract(x).multiply(qa);
    BigInteger b = y.add(x).multiply(qb);
    BigInteger c = get(p.t).multiply(get(p.u)).multiply(qc);
    BigInteger d = TWO.multiply(z).multiply(qz);
    BigInteger e = b.subtract(a), f = d.subtract(c), g = d.add(c), h = b.add(a);
    set(p, e.multiply(f), g.multiply(h), f.multiply(g), e, h);
  }
}
