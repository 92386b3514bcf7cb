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
  static void c(int[] out, int[] a, int[] b) {
    put(out, get(a).multiply(get(b)));
  }

  /** Reduces x to its canonical form. */
  static void d(int[] x) {
    put(x, get(x));
  }

  /** Copies a into out. */
  static void a(int[] out, int[] a) {
    System.arraycopy(a, 0, out, 0, 16);
  }

  /** All ones (-1) when x is zero, else 0. */
  static int e(int[] x) {
    return get(x).signum() == 0 ? -1 : 0;
  }

  /** out[i] = 1 / in[i] for the first n elements (0 stays 0). */
  static void a(int[][] out, int[][] in, int n) {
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
  static void a(int[] a, int n, int carry, BarrettPrime prime) {
    BigInteger q = BigInteger.ONE.shiftLeft(32 * (prime.a - 1) + prime.b).subtract(words(prime.d, 0, prime.c));
    BigInteger v = words(a, 0, n).add(BigInteger.valueOf(carry).shiftLeft(32 * n)).mod(q);
    for (int i = 0; i < n; i++)
      a[i] = v.shiftRight(32 * i).intValue();
  }

  /**
   * out[off..off+n) = a - (c & mask) over n words, c having nc words; returns the borrow out of
   * the top word (0 or -1).
   */
  static int a(int[] out, int off, int[] a, int n, int[] c, int nc, int mask) {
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
  static void b(AffinePoint p) {
    put(p.a, BASE_X);
    put(p.b, BASE_Y);
  }

  /** Affine to extensible. */
  static void a(ExtensiblePoint out, AffinePoint p) {
    a(out.a, p.a);
    a(out.b, p.b);
    put(out.c, BigInteger.ONE);
    a(out.d, p.a);
    a(out.e, p.b);
  }

  /** Maps an Ed448 point to the twisted curve, doubling it: (2xy/(y^2-x^2), (x^2+y^2)/(2-x^2-y^2)). */
  static void a(TwistedExtensiblePoint out, ExtensiblePoint p) {
    BigInteger x = get(p.a), y = get(p.b), z = get(p.c);
    BigInteger xx = x.multiply(x), yy = y.multiply(y);
    BigInteger t = TWO.multiply(x).multiply(y);
    BigInteger u = xx.add(yy);
    BigInteger l = yy.subtract(xx);
    BigInteger m = TWO.multiply(z).multiply(z).subtract(u);
    set(out, m.multiply(t), l.multiply(u), l.multiply(m), t, u);
  }

  static void a(ExtensiblePoint out, ExtensiblePoint p) {
    a(out.a, p.a);
    a(out.b, p.b);
    a(out.c, p.c);
    a(out.d, p.d);
    a(out.e, p.e);
  }

  static void a(TwistedExtensiblePoint out, TwistedExtensiblePoint p) {
    a(out.a, p.a);
    a(out.b, p.b);
    a(out.c, p.c);
    a(out.d, p.d);
    a(out.e, p.e);
  }

  static void a(TwistedNielsPoint out, TwistedNielsPoint p) {
    a(out.a, p.a);
    a(out.b, p.b);
    a(out.c, p.c);
  }

  private static void set(TwistedExtensiblePoint out, BigInteger x, BigInteger y, BigInteger z, BigInteger t, BigInteger u) {
    put(out.a, x);
    put(out.b, y);
    put(out.c, z);
    put(out.d, t);
    put(out.e, u);
  }

  /** Doubles an Ed448 point in place. */
  static void b(ExtensiblePoint p) {
    BigInteger x = get(p.a), y = get(p.b), z = get(p.c);
    BigInteger aa = x.multiply(x), bb = y.multiply(y), cc = TWO.multiply(z).multiply(z);
    BigInteger e = x.add(y).pow(2).subtract(aa).subtract(bb);
    BigInteger g = aa.add(bb), f = g.subtract(cc), h = aa.subtract(bb);
    put(p.a, e.multiply(f));
    put(p.b, g.multiply(h));
    put(p.c, f.multiply(g));
    put(p.d, e);
    put(p.e, h);
  }

  /** Doubles a twisted-curve point in place. */
  static void a(TwistedExtensiblePoint p) {
    BigInteger x = get(p.a), y = get(p.b), z = get(p.c);
    BigInteger aa = x.multiply(x), bb = y.multiply(y), cc = TWO.multiply(z).multiply(z);
    BigInteger e = x.add(y).pow(2).subtract(aa).subtract(bb);
    BigInteger g = bb.subtract(aa), f = g.subtract(cc), h = aa.negate().subtract(bb);
    set(p, e.multiply(f), g.multiply(h), f.multiply(g), e, h);
  }

  /** A twisted-curve point in projective Niels form. */
  static void a(ProjectiveNielsPoint out, TwistedExtensiblePoint p) {
    BigInteger x = get(p.a), y = get(p.b);
    put(out.a.a, y.subtract(x));
    put(out.a.b, y.add(x));
    put(out.a.c, TWIST_D2.multiply(get(p.d)).multiply(get(p.e)));
    a(out.b, p.c);
  }

  /** p += q. */
  static void a(TwistedExtensiblePoint p, ProjectiveNielsPoint q) {
    add(p, get(q.a.a), get(q.a.b), get(q.a.c), get(q.b));
  }

  /** p -= q. */
  static void b(TwistedExtensiblePoint p, ProjectiveNielsPoint q) {
    add(p, get(q.a.b), get(q.a.a), get(q.a.c).negate(), get(q.b));
  }

  private static void add(TwistedExtensiblePoint p, BigInteger qa, BigInteger qb, BigInteger qc, BigInteger qz) {
    BigInteger x = get(p.a), y = get(p.b), z = get(p.c);
    BigInteger a = y.subtract(x).multiply(qa);
    BigInteger b = y.add(x).multiply(qb);
    BigInteger c = get(p.d).multiply(get(p.e)).multiply(qc);
    BigInteger d = TWO.multiply(z).multiply(qz);
    BigInteger e = b.subtract(a), f = d.subtract(c), g = d.add(c), h = b.add(a);
    set(p, e.multiply(f), g.multiply(h), f.multiply(g), e, h);
  }
}
