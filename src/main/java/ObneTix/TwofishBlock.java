package ObneTix;

import java.util.Map;
import java.util.WeakHashMap;

import org.bouncycastle.crypto.engines.TwofishEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Twofish block function. setKey() sets up a key; the key-schedule arrays it is given identify the key
 * for decrypt() and encrypt() of one 16-byte block in place. Bouncy Castle's TwofishEngine
 * does the work.
 */
class TwofishBlock {
  private static final Map<int[], TwofishEngine[]> engines = new WeakHashMap<>();

  static void setKey(byte[] key, int[] subkeys, int[] sbox) {
    TwofishEngine enc = new TwofishEngine();
    TwofishEngine dec = new TwofishEngine();
    enc.init(true, new KeyParameter(key));
    dec.init(false, new KeyParameter(key));
    synchronized (engines) {
      engines.put(subkeys, new TwofishEngine[] { enc, dec });
    }
  }

  static void decrypt(byte[] blk, int[] subkeys, int[] sbox) {
    run(blk, subkeys, 1);
  }

  static void encrypt(byte[] blk, int[] subkeys, int[] sbox) {
    run(blk, subkeys, 0);
  }

  private static void run(byte[] blk, int[] subkeys, int which) {
    TwofishEngine engine;
    synchronized (engines) {
      engine = engines.get(subkeys)[which];
    }
    synchronized (engine) {
      engine.processBlock(blk, 0, blk, 0);
    }
  }
}
