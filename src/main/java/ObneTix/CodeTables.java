/*
 * Builds process-wide tables of points computed with Ed448Math, each created lazily under its own
 * lock with double-checked volatile reads. initOnce derives three representations of the point
 * from Ed448Math.loadBase to use as seeds. initRing stores 448 successive doublings of the
 * extensible seed. initElements builds a Gray-code ordered table of 64 twisted Niels entries from
 * the twisted seed through buildTable, which also fills subsetIndex and needs fieldConfig.
 * initOnce must run before the other two, since buildRing and buildTable copy the seeds it fills
 * in.
 */
package ObneTix;

class CodeTables {
  /**
   * These record the depth, branch and rounds that built elementTable; initElements sets them just
   * before building.
   */
  public static int paramM;
  public static int paramT;
  public static int paramK;
  /**
   * If buildTable returns null, this stays null and the next initElements call tries again.
   */
  public static volatile TwistedNielsPoint[] elementTable = null;
  public static volatile ExtensiblePoint[] ringTable;
  /**
   * The 28-word array that buildTable writes before filling the table.
   */
  public static int[] subsetIndex;
  public static BarrettPrime fieldConfig = null;
  /**
   * These hold default-constructed values until initOnce fills them.
   */
  private static AffinePoint seedMaker = new AffinePoint();
  private static ExtensiblePoint seedAdder = new ExtensiblePoint();
  private static TwistedExtensiblePoint seedMixer = new TwistedExtensiblePoint();
  private static final int[] constants = { 1420278541, -595116691, 1916432554, -560775795, 1361693039, 1001465014,
    -2093622250 };
  private static volatile Boolean initialized = false;
  private static Object initLock = new Object();
  private static Object tableLock = new Object();
  private static Object ringLock = new Object();

  /**
   * Double-checked initialisation of the shared seeds; the flag is volatile.
   */
  public static void initOnce() throws CurveTableException {
    if (!initialized) {
      synchronized (initLock) {
        if (!initialized) {
          Ed448Math.loadBase(seedMaker);
          Ed448Math.toExtensible(seedAdder, seedMaker);
          Ed448Math.toTwisted(seedMixer, seedAdder);
          initialized = true;
        }
      }
    }
  }

  /**
   * Fixed parameters: 8 × 4 × 14 = 448 positions, which passes buildTable's minimum of 446.
   */
  public static void initElements() throws CurveTableException {
    if (elementTable == null || elementTable.length == 0) {
      synchronized (tableLock) {
        if (elementTable == null || elementTable.length == 0) {
          paramM = 8;
          paramT = 4;
          paramK = 14;
          elementTable = buildTable(paramM, paramT, paramK);
        }
      }
    }
  }

  public static void initRing() throws CurveTableException {
    if (ringTable == null || ringTable.length == 0) {
      synchronized (ringLock) {
        if (ringTable == null || ringTable.length == 0) {
          ringTable = buildRing();
        }
      }
    }
  }

  public static ExtensiblePoint[] buildRing() throws CurveTableException {
    if (ringTable != null && ringTable.length != 0) {
      return ringTable;
    }
    ExtensiblePoint seedRing = new ExtensiblePoint();
    // If initOnce has not run, the ring grows from a default-constructed point.
    Ed448Math.copy(seedRing, seedAdder);
    // 448 slots, each one Ed448Math.doublePoint step beyond the previous, starting from the seed.
    ExtensiblePoint[] ringSlots = new ExtensiblePoint[448];
    for (int fillIdx = 0; fillIdx < ringSlots.length; fillIdx++) {
      ringSlots[fillIdx] = new ExtensiblePoint();
    }
    Ed448Math.copy(ringSlots[0], seedRing);
    for (int fillIdx = 1; fillIdx <= ringSlots.length - 1; fillIdx++) {
      Ed448Math.doublePoint(seedRing);
      Ed448Math.copy(ringSlots[fillIdx], seedRing);
    }
    return ringSlots;
  }

  private static TwistedNielsPoint[] buildTable(int depth, int branch, int rounds) throws CurveTableException {
    // Fewer than 446 positions, or any non-positive parameter, returns null instead of a table.
    if (depth < 1 || branch < 1 || rounds < 1 || depth * branch * rounds < 446) {
      return null;
    } else {
      TwistedExtensiblePoint cursor = new TwistedExtensiblePoint();
      TwistedExtensiblePoint anchor = new TwistedExtensiblePoint();
      ProjectiveNielsPoint rotator = new ProjectiveNielsPoint();
      int[] scratch = new int[16];
      if (fieldConfig == null) {
        initFieldConfig();
      }
      Ed448Math.copy(cursor, seedMixer);
      ProjectiveNielsPoint[] rotations = new ProjectiveNielsPoint[branch - 1];
      for (int rIdx = 0; rIdx < rotations.length; rIdx++) {
        rotations[rIdx] = new ProjectiveNielsPoint();
      }
      // Subtraction binds tighter than the shift, so this is depth << (branch - 1): 8 << 3 = 64
      // entries, 8 per tooth.
      int leafCount = depth << branch - 1;
      int[][] xStarts = new int[leafCount][];
      int[][] yStarts = new int[leafCount][];
      TwistedNielsPoint[] leafSlots = new TwistedNielsPoint[leafCount];
      for (int lIdx = 0; lIdx < leafSlots.length; lIdx++) {
        leafSlots[lIdx] = new TwistedNielsPoint();
      }
      for (int xIdx = 0; xIdx < xStarts.length; xIdx++) {
        xStarts[xIdx] = new int[16];
        yStarts[xIdx] = new int[16];
      }
      int[] flatPrime = new int[28];
      // 448 / 32 + 1 = 15 words; fewer than 14 aborts.
      int wordCount = depth * branch * rounds / 32 + 1;
      if (wordCount < 14) {
        throw new CurveTableException("Should not happen.");
      }
      int[] bits = new int[wordCount];
      for (int bIdx = 0; bIdx < wordCount; bIdx++) {
        bits[bIdx] = -1;
      }
      // 448 % 32 is 0, so the top word becomes -1 + 1 = 0, leaving 14 all-ones words and a zero
      // word before reduceWords.
      bits[wordCount - 1] += (int) ((long) (1 << depth * branch * rounds % 32) & 4294967295L);
      Ed448Math.reduceWords(bits, wordCount, 0, fieldConfig);
      // The low bit of the reduced value picks which 14-word half of flatPrime receives it;
      // subtractMasked writes the other half.
      int evenSlot = 14 * (bits[0] & 1);
      int oddSlot = 14 * (~bits[0] & 1);
      for (int wIdx = 0; wIdx <= 13; wIdx++) {
        flatPrime[evenSlot + wIdx] = bits[wIdx];
      }
      Ed448Math.subtractMasked(flatPrime, oddSlot, bits, 14, fieldConfig.low, fieldConfig.lowWordCount, -1);
      if (fieldConfig.topBits > 0) {
        int tailIndex = oddSlot + fieldConfig.wordCount - 1;
        flatPrime[tailIndex] += (int) ((long) (1 << fieldConfig.topBits) & 4294967295L);
      }
      subsetIndex = flatPrime;
      // For each tooth, anchor sums the cursor at every branch position. Between positions the
      // cursor is doubled rounds times: once, then rounds - 1 more. rotations[rIdx] is captured
      // after the first of these doublings.
      for (int dIdx = 0; dIdx <= depth - 1; dIdx++) {
        for (int rIdx = 0; rIdx <= branch - 1; rIdx++) {
          if (rIdx > 0) {
            Ed448Math.toProjectiveNiels(rotator, cursor);
            Ed448Math.addNiels(anchor, rotator);
          } else {
            Ed448Math.copy(anchor, cursor);
          }
          // Stops before doubling past the last position of the last tooth.
          if (rIdx == branch - 1 && dIdx == depth - 1) {
            break;
          }
          Ed448Math.doublePoint(cursor);
          if (rIdx < branch - 1) {
            Ed448Math.toProjectiveNiels(rotations[rIdx], cursor);
          }
          for (int cIdx = 0; cIdx <= rounds - 2; cIdx++) {
            Ed448Math.doublePoint(cursor);
          }
        }
        // Walks the entries in Gray-code order, changing one rotation per step.
        for (int counter = 0; counter <= (1 << branch - 1) - 1; counter++) {
          int grayCode = counter ^ counter >>> 1;
          // ((dIdx + 1) << (branch - 1)) - 1 XOR the Gray code keeps each tooth in its own 8-slot
          // block: tooth 0 fills 0 to 7 and tooth 1 fills 8 to 15.
          int terminalIdx = dIdx + 1 << branch - 1;
          terminalIdx -= 1;
          terminalIdx ^= grayCode;
          Ed448Math.toProjectiveNiels(rotator, anchor);
          Ed448Math.copy(leafSlots[terminalIdx], rotator.niels);
          Ed448Math.copy(xStarts[terminalIdx], rotator.z);
          if (counter < (1 << branch - 1) - 1) {
            // This finds the one bit flipping between this Gray code and the next. From counter 0
            // to 1 the codes go 0 to 1, so msbIdx is 0; bit 0 of code 0 is clear, so rotations[0]
            // is subtracted.
            int grayDelta = counter + 1 ^ counter + 1 >>> 1 ^ grayCode;
            int msbIdx = 0;
            while (grayDelta > 1) {
              grayDelta >>>= 1;
              msbIdx++;
            }
            if ((grayCode & 1 << msbIdx) > 0) {
              Ed448Math.addNiels(anchor, rotations[msbIdx]);
            } else {
              Ed448Math.subtractNiels(anchor, rotations[msbIdx]);
            }
          }
        }
      }
      // One batch call fills yStarts from the 64 z values saved in xStarts.
      Ed448Math.invertAll(yStarts, xStarts, depth << branch - 1);
      int nLeaves = (depth << branch - 1) - 1;
      // Each entry's three coordinates are multiplied by its own yStarts value and reduced in
      // place.
      for (int eIdx = 0; eIdx <= nLeaves; eIdx++) {
        Ed448Math.multiply(scratch, leafSlots[eIdx].yMinusX, yStarts[eIdx]);
        Ed448Math.reduce(scratch);
        Ed448Math.copy(leafSlots[eIdx].yMinusX, scratch);
        Ed448Math.multiply(scratch, leafSlots[eIdx].yPlusX, yStarts[eIdx]);
        Ed448Math.reduce(scratch);
        Ed448Math.copy(leafSlots[eIdx].yPlusX, scratch);
        Ed448Math.multiply(scratch, leafSlots[eIdx].dxy, yStarts[eIdx]);
        Ed448Math.reduce(scratch);
        Ed448Math.copy(leafSlots[eIdx].dxy, scratch);
      }
      if (Ed448Math.zeroMask(yStarts[0]) != 0) {
        throw new CurveTableException("Should not happen.");
      } else {
        return leafSlots;
      }
    }
  }

  /**
   * Built once from the seven-word constants table with 14 and 30 as its other parameters.
   */
  public static void initFieldConfig() {
    if (fieldConfig == null) {
      int bitWidth = 14;
      int blockSize = 30;
      int wordLen = constants.length;
      fieldConfig = new BarrettPrime(bitWidth, blockSize, wordLen, constants);
    }
  }
}
