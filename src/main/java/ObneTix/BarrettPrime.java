package ObneTix;

/**
 * A prime for Barrett reduction: q = 2^(32*(a-1)+b) - d, where d is a little-endian number of c
 * 32-bit words (a words in all, the top one holding b bits).
 */
class BarrettPrime {
  final int a;
  final int b;
  final int c;
  final int[] d;

  BarrettPrime(int a, int b, int c, int[] d) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
  }
}
