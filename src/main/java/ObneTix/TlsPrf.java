/*
 * Computes TLS pseudo-random function output, expanding a secret and a seed into a byte array of a
 * requested size. prf256 and prf384 use HMAC with SHA-256 or SHA-384. prfLegacy XORs two HMAC
 * expansions keyed by halves of the secret, and ssl3Prf chains SHA-1 and MD5 digests. Whenever
 * CryptoConfig.fipsEnabled is set, the first three hand off to fipsPrf, which reaches the Bouncy
 * Castle FIPS key derivation classes through reflection, while ssl3Prf refuses to run.
 */
package ObneTix;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TlsPrf {
   /**
    * Mode selectors passed to fipsPrf; they choose the TLS 1.0 builder, or the TLS 1.2 builder
    * with its first or second PRF constant.
    */
   private static int TLS10 = 0;
   private static int TLS12_SHA256 = 1;
   private static int TLS12_SHA384 = 2;

   public static byte[] prf256(byte[] secret, byte[] seed, int size) throws CryptoOperationException {
      if (CryptoConfig.fipsEnabled) {
         return fipsPrf(secret, seed, size, TLS12_SHA256);
      } else {
         // The secret becomes the HMAC key, and pHash produces exactly size bytes from the seed.
         HmacEngine hmac = CryptoUtil.createHmac("hmacsha256");
         CryptoUtil.initKey(hmac, secret);
         return pHash(hmac, seed, size);
      }
   }

   public static byte[] prf384(byte[] secret, byte[] seed, int size) throws CryptoOperationException {
      if (CryptoConfig.fipsEnabled) {
         return fipsPrf(secret, seed, size, TLS12_SHA384);
      } else {
         HmacEngine hmac = CryptoUtil.createHmac("hmacsha384");
         CryptoUtil.initKey(hmac, secret);
         return pHash(hmac, seed, size);
      }
   }

   // Splits the secret in two halves and XORs the outputs of both expansions.
   public static byte[] prfLegacy(byte[] secret, byte[] seed, int size) throws CryptoOperationException {
      if (CryptoConfig.fipsEnabled) {
         return fipsPrf(secret, seed, size, TLS10);
      } else {
         int length = secret.length;
         // For an odd length the halves overlap by one byte: a 5-byte secret gives bytes 0 to 2
         // and bytes 2 to 4.
         int halfLength = (int)Math.ceil(length / 2.0);
         byte[] firstHalf = new byte[halfLength];
         byte[] secondHalf = new byte[halfLength];
         System.arraycopy(secret, 0, firstHalf, 0, halfLength);
         System.arraycopy(secret, length - halfLength, secondHalf, 0, halfLength);
         FirstHalfHmac firstHmac = new FirstHalfHmac(firstHalf);
         SecondHalfHmac secondHmac = new SecondHalfHmac(secondHalf);
         byte[] firstOutput = pHash(firstHmac, seed, size);
         byte[] secondOutput = pHash(secondHmac, seed, size);
         byte[] result = new byte[firstOutput.length];

         // Both expansions are size bytes long, so the XOR covers the whole output.
         for(int i = 0; i < result.length; ++i) {
            int mixed = firstOutput[i] ^ secondOutput[i];
            result[i] = (byte)mixed;
         }

         return result;
      }
   }

   public static byte[] ssl3Prf(byte[] secret, byte[] seed, int size) throws CryptoOperationException {
      if (CryptoConfig.fipsEnabled) {
         throw new UnsupportedCryptoException("FIPS does not support this algorithm.");
      } else {
         Hash md5 = CryptoUtil.createHash("MD5");
         Hash sha1 = CryptoUtil.createHash("SHA1");
         byte[] output = new byte[size];
         // The salt buffer holds at most 100 bytes, which bounds the number of rounds and so the
         // output size.
         byte[] salt = new byte[100];
         int saltLength = 1;
         int remaining = output.length;
         int offset = 0;
         byte saltChar = 65;

         // Each round uses the salt "A", "BB", "CCC", ...
         while(remaining > 0) {
            for(int i = 0; i < saltLength; ++i) {
               salt[i] = saltChar;
            }

            sha1.reset();
            sha1.process(salt, 0, saltLength, salt, 0);
            sha1.process(secret, 0, secret.length, secret, 0);
            sha1.update(seed, 0, seed.length);
            byte[] inner = CryptoUtil.digest(sha1);
            md5.reset();
            md5.process(secret, 0, secret.length, secret, 0);
            md5.update(inner, 0, inner.length);
            byte[] block = CryptoUtil.digest(md5);
            // Each round contributes one MD5 block, and the last block is cut to what is still
            // needed; size 40 takes 16, 16 and then 8 bytes.
            System.arraycopy(block, 0, output, offset, Math.min(block.length, remaining));
            remaining -= block.length;
            offset += block.length;
            ++saltLength;
            ++saltChar;
         }

         return output;
      }
   }

   // Expands the seed with the HMAC: A(i) = HMAC(A(i-1)), output = HMAC(A(i) + seed).
   private static byte[] pHash(HmacEngine hmac, byte[] seed, int size) throws CryptoOperationException {
      // A(0) is the seed. The buffer keeps the seed behind a slot of hash-length bytes (32 for a
      // 256-bit HMAC), and each round overwrites that slot with the new A(i).
      byte[] output = new byte[size];
      byte[] chain = seed;
      int hashLength = hmac.getBitLength();
      hashLength /= 8;
      byte[] buffer = new byte[hashLength + seed.length];
      System.arraycopy(seed, 0, buffer, hashLength, seed.length);
      int remaining = size;
      int offset = 0;

      while(remaining > 0) {
         // Copies are taken so the chain value and the output block stay fixed across later
         // compute calls. For size 48 with SHA-256, the first round yields 32 bytes and the second
         // 16.
         byte[] next = hmac.compute(chain).clone();
         System.arraycopy(next, 0, buffer, 0, next.length);
         byte[] block = hmac.compute(buffer).clone();
         int count = Math.min(block.length, remaining);
         System.arraycopy(block, 0, output, offset, count);
         offset += count;
         remaining -= count;
         chain = next;
      }

      return output;
   }

   private static byte[] fipsPrf(byte[] secret, byte[] seed, int size, int mode) throws CryptoOperationException {
      byte[] output = new byte[size];

      try {
         // Every class, field and method is looked up by name, so the Bouncy Castle FIPS classes
         // must be present at run time. Any failure is rethrown as CryptoOperationException
         // carrying only the message.
         Class factoryClass = Class.forName("org.bouncycastle.crypto.fips.FipsKDF$TLSOperatorFactory");
         Object factory = factoryClass.getConstructor().newInstance();
         Class kdfClass = Class.forName("org.bouncycastle.crypto.fips.FipsKDF");
         Class parametersClass = Class.forName("org.bouncycastle.crypto.fips.FipsKDF$TLSParameters");
         Method createCalculator = factoryClass.getDeclaredMethod("createKDFCalculator", parametersClass);
         Object builder = new Object();
         Method using;
         Object parameters;
         if (mode == TLS10) {
            Field tls10Field = kdfClass.getDeclaredField("TLS1_0");
            builder = tls10Field.get((Object)null);
            Class builderClass = Class.forName("org.bouncycastle.crypto.fips.FipsKDF$TLSParametersBuilder");
            using = builderClass.getMethod("using", byte[].class, String.class, byte[][].class);
         } else {
            Field tls12Field = kdfClass.getDeclaredField("TLS1_2");
            Object tls12Builder = tls12Field.get((Object)null);
            Class prfClass = Class.forName("org.bouncycastle.crypto.fips.FipsKDF$TLSPRF");
            Object[] prfs = prfClass.getEnumConstants();
            Class prfBuilderClass = Class.forName("org.bouncycastle.crypto.fips.FipsKDF$TLSParametersWithPRFBuilder");
            Method withPrf = prfBuilderClass.getMethod("withPRF", prfClass);
            using = prfBuilderClass.getMethod("using", byte[].class, String.class, byte[][].class);
            if (mode == TLS12_SHA256) {
               // The PRF is picked by its position among the enum constants: index 0 for the
               // SHA-256 mode and index 1 for the SHA-384 mode.
               builder = withPrf.invoke(tls12Builder, prfs[0]);
            } else if (mode == TLS12_SHA384) {
               builder = withPrf.invoke(tls12Builder, prfs[1]);
            }
         }

         // The secret and the seed, as the single seed part, go into the builder's using call;
         // generateBytes then fills output in place.
         parameters = using.invoke(builder, secret, "", new byte[][]{seed});
         Object calculator = createCalculator.invoke(factory, parameters);
         Class calculatorClass = Class.forName("org.bouncycastle.crypto.KDFCalculator");
         Method generateBytes = calculatorClass.getMethod("generateBytes", byte[].class);
         generateBytes.invoke(calculator, new Object[]{output});
         return output;
      } catch (Exception e) {
         throw new CryptoOperationException(e.getMessage());
      }
   }
}
