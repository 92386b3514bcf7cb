package ObneTix;

/**
 * A prime for Barrett reduction: q = 2^(32*(wordCount-1)+topBits) - low, where low is a
 * little-endian number of lowWordCount 32-bit words (wordCount words in all, the top one holding
 * topBits bits).
 */
class BarrettPrime {
  final int wordCount;
  final int topBits;
  final int lowWordCount;
  final int[] low;

  BarrettPrime(int wordCount, int topBits, int lowWordCount, int[] low) {
    this.wordCount = wordCount;
    this.topBits = topBits;
    this.lowWordCount = lowWordCount;
    this.low = low;
  }
}
