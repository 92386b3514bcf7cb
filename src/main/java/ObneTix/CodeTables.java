package ObneTix;

class CodeTables {
  public static int paramM;
  public static int paramT;
  public static int paramK;
  public static volatile za[] elementTable = null;
  public static volatile xa[] ringTable;
  public static int[] subsetIndex;
  public static na fieldConfig = null;
  private static wa seedMaker = new wa();
  private static xa seedAdder = new xa();
  private static ya seedMixer = new ya();
  private static final int[] constants = { 1420278541, -595116691, 1916432554, -560775795, 1361693039, 1001465014,
    -2093622250 };
  private static volatile Boolean initialized = false;
  private static Object initLock = new Object();
  private static Object tableLock = new Object();
  private static Object ringLock = new Object();

  /**
   * Double-checked initialisation of the shared seeds; the flag is volatile.
   */
  public static void initOnce() throws bba {
    if (!initialized) {
      synchronized (initLock) {
        if (!initialized) {
          mfa.b(seedMaker);
          mfa.a(seedAdder, seedMaker);
          mfa.a(seedMixer, seedAdder);
          initialized = true;
        }
      }
    }
  }

  public static void initElements() throws bba {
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

  public static void initRing() throws bba {
    if (ringTable == null || ringTable.length == 0) {
      synchronized (ringLock) {
        if (ringTable == null || ringTable.length == 0) {
          ringTable = buildRing();
        }
      }
    }
  }

  public static xa[] buildRing() throws bba {
    if (ringTable != null && ringTable.length != 0) {
      return ringTable;
    }
    xa seedRing = new xa();
    mfa.a(seedRing, seedAdder);
    // 448 slots, each one mfa.b step beyond the previous, starting from the seed.
    xa[] ringSlots = new xa[448];
    for (int fillIdx = 0; fillIdx < ringSlots.length; fillIdx++) {
      ringSlots[fillIdx] = new xa();
    }
    mfa.a(ringSlots[0], seedRing);
    for (int fillIdx = 1; fillIdx <= ringSlots.length - 1; fillIdx++) {
      mfa.b(seedRing);
      mfa.a(ringSlots[fillIdx], seedRing);
    }
    return ringSlots;
  }

  private static za[] buildTable(int depth, int branch, int rounds) throws bba {
    // Returns null unless depth*branch*rounds covers at least 446; the defaults 8*4*14 give 448.
    if (depth < 1 || branch < 1 || rounds < 1 || depth * branch * rounds < 446) {
      return null;
    } else {
      ya cursor = new ya();
      ya anchor = new ya();
      ab rotator = new ab();
      int[] scratch = new int[16];
      if (fieldConfig == null) {
        initFieldConfig();
      }
      mfa.a(cursor, seedMixer);
      ab[] rotations = new ab[branch - 1];
      for (int rIdx = 0; rIdx < rotations.length; rIdx++) {
        rotations[rIdx] = new ab();
      }
      // depth << (branch-1): with 8 and 4 that is 64 entries.
      int leafCount = depth << branch - 1;
      int[][] xStarts = new int[leafCount][];
      int[][] yStarts = new int[leafCount][];
      za[] leafSlots = new za[leafCount];
      for (int lIdx = 0; lIdx < leafSlots.length; lIdx++) {
        leafSlots[lIdx] = new za();
      }
      for (int xIdx = 0; xIdx < xStarts.length; xIdx++) {
        xStarts[xIdx] = new int[16];
        yStarts[xIdx] = new int[16];
      }
      int[] flatPrime = new int[28];
      // 448/32+1 gives 15 words; fewer than 14 cannot hold the 14-word subset index.
      int wordCount = depth * branch * rounds / 32 + 1;
      if (wordCount < 14) {
        throw new bba("Should not happen.");
      }
      int[] bits = new int[wordCount];
      for (int bIdx = 0; bIdx < wordCount; bIdx++) {
        bits[bIdx] = -1;
      }
      bits[wordCount - 1] += (int) ((long) (1 << depth * branch * rounds % 32) & 4294967295L);
      mfa.a(bits, wordCount, 0, fieldConfig);
      int evenSlot = 14 * (bits[0] & 1);
      int oddSlot = 14 * (~bits[0] & 1);
      for (int wIdx = 0; wIdx <= 13; wIdx++) {
        flatPrime[evenSlot + wIdx] = bits[wIdx];
      }
      mfa.a(flatPrime, oddSlot, bits, 14, fieldConfig.d, fieldConfig.c, -1);
      if (fieldConfig.b > 0) {
        int tailIndex = oddSlot + fieldConfig.a - 1;
        flatPrime[tailIndex] += (int) ((long) (1 << fieldConfig.b) & 4294967295L);
      }
      subsetIndex = flatPrime;
      for (int dIdx = 0; dIdx <= depth - 1; dIdx++) {
        for (int rIdx = 0; rIdx <= branch - 1; rIdx++) {
          if (rIdx > 0) {
            mfa.a(rotator, cursor);
            mfa.a(anchor, rotator);
          } else {
            mfa.a(anchor, cursor);
          }
          if (rIdx == branch - 1 && dIdx == depth - 1) {
            break;
          }
          mfa.a(cursor);
          if (rIdx < branch - 1) {
            mfa.a(rotations[rIdx], cursor);
          }
          for (int cIdx = 0; cIdx <= rounds - 2; cIdx++) {
            mfa.a(cursor);
          }
        }
        // Walks the entries in Gray-code order, changing one rotation per step.
        for (int counter = 0; counter <= (1 << branch - 1) - 1; counter++) {
          int grayCode = counter ^ counter >>> 1;
          // Entries for depth dIdx are numbered down from (dIdx+1)*2^(branch-1)-1, XOR the Gray
          // code.
          int terminalIdx = dIdx + 1 << branch - 1;
          terminalIdx -= 1;
          terminalIdx ^= grayCode;
          mfa.a(rotator, anchor);
          mfa.a(leafSlots[terminalIdx], rotator.a);
          mfa.a(xStarts[terminalIdx], rotator.b);
          if (counter < (1 << branch - 1) - 1) {
            int grayDelta = counter + 1 ^ counter + 1 >>> 1 ^ grayCode;
            int msbIdx = 0;
            while (grayDelta > 1) {
              grayDelta >>>= 1;
              msbIdx++;
            }
            if ((grayCode & 1 << msbIdx) > 0) {
              mfa.a(anchor, rotations[msbIdx]);
            } else {
              mfa.b(anchor, rotations[msbIdx]);
            }
          }
        }
      }
      mfa.a(yStarts, xStarts, depth << branch - 1);
      int nLeaves = (depth << branch - 1) - 1;
      for (int eIdx = 0; eIdx <= nLeaves; eIdx++) {
        mfa.c(scratch, leafSlots[eIdx].a, yStarts[eIdx]);
        mfa.d(scratch);
        mfa.a(leafSlots[eIdx].a, scratch);
        mfa.c(scratch, leafSlots[eIdx].b, yStarts[eIdx]);
        mfa.d(scratch);
        mfa.a(leafSlots[eIdx].b, scratch);
        mfa.c(scratch, leafSlots[eIdx].c, yStarts[eIdx]);
        mfa.d(scratch);
        mfa.a(leafSlots[eIdx].c, scratch);
      }
      // The consistency check on yStarts[0] must yield 0, otherwise the build aborts.
      if (mfa.e(yStarts[0]) != 0) {
        throw new bba("Should not happen.");
      } else {
        return leafSlots;
      }
    }
  }

  public static void initFieldConfig() {
    if (fieldConfig == null) {
      int bitWidth = 14;
      int blockSize = 30;
      int wordLen = constants.length;
      fieldConfig = new na(bitWidth, blockSize, wordLen, constants);
    }
  }
}
