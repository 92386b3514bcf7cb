/*
 * Supplies random bytes from two lazily created SecureRandom generators that belong to the class
 * and come from the BCFIPS provider, one for the NONCEANDIV algorithm and one for DEFAULT. The
 * static helpers and every instance share these two generators, so seeding through any instance
 * changes all later output of that generator. An instance only records which generator its setSeed
 * targets, plus an optional first seed.
 */
package ObneTix;

import java.security.SecureRandom;

class BcfipsRandom extends RandomSource {
    /**
     * Created on first use by nonceBytes, randomBytes or setSeed, then reused by every caller.
     */
    private static SecureRandom defaultRandom = null;
    private static SecureRandom nonceRandom = null;
    private byte[] seed = null;
    private String algorithm;


    public static byte[] nonceBytes(int size) {
        if (nonceRandom == null) {
            nonceRandom = getSecureRandom("NONCEANDIV");
        }

        byte[] b = new byte[size];
        nonceRandom.nextBytes(b);
        return b;
    }

    public static byte[] randomBytes(int size) {
        if (defaultRandom == null) {
            defaultRandom = getSecureRandom("DEFAULT");
        }

        byte[] b = new byte[size];
        defaultRandom.nextBytes(b);
        return b;
    }

    public BcfipsRandom(String algorithm) {
        // Uppercased so the NONCEANDIV comparison in setSeed ignores case; any other name makes
        // setSeed target the DEFAULT generator.
        this.algorithm = algorithm.toUpperCase();
    }

    public BcfipsRandom(String algorithm, byte[] seed) {
        this.algorithm = algorithm.toUpperCase();
        this.seed = seed;
    }

    @Override
    public void setSeed(byte[] b) {
        SecureRandom r;

        if (algorithm.equals("NONCEANDIV")) {
            if (BcfipsRandom.nonceRandom == null) {
                BcfipsRandom.nonceRandom = getSecureRandom("NONCEANDIV");
            }
            r = BcfipsRandom.nonceRandom;
        } else {
            if (BcfipsRandom.defaultRandom == null) {
                BcfipsRandom.defaultRandom = getSecureRandom("DEFAULT");
                // The constructor seed is applied only here, when this call creates the DEFAULT
                // generator; if it already exists, the stored seed is never used.
                if (seed != null && seed.length > 0)
                    defaultRandom.setSeed(seed);
            }
            r = BcfipsRandom.defaultRandom;
        }

        // SecureRandom.setSeed supplements the existing seed rather than replacing it.
        r.setSeed(b);
    }

    private static SecureRandom getSecureRandom(String algorithm) {
        try {
            return SecureRandom.getInstance(algorithm, "BCFIPS");
        }
        catch (Exception e) {
            // Provider or algorithm lookup failures are rethrown as CryptoException carrying only
            // the message text.
            throw new CryptoException(e.getMessage());
        }
    }
}
