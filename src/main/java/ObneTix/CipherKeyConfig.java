/*
 * Holds encryption key material, or a disabled config with null salt and key. An enabled config
 * gets a fresh 32-byte random salt and a 32-byte key that is taken from the given key text, fitted
 * to that length, or obtained from SecretCodec when no text is given.
 */
package ObneTix;

public class CipherKeyConfig implements Releasable
{

    public CipherKeyConfig(String keyText, boolean flag)
    {
        enabled = flag;
        if (!enabled)
        {
            salt = null;
            derivedKey = null;
        } else
        {
            salt = ConnectionStringParser.randomBytes(32);
            byte parsedKey[] = null;
            if (!StringUtils.isNullOrEmpty(keyText))
                try
                {
                    // A decoding failure is rethrown as IllegalArgumentException, so a bad key
                    // text stops construction.
                    parsedKey = StringUtils.decodeBytes(keyText);
                }
                catch (Exception exception)
                {
                    throw new IllegalArgumentException("Invalid key text", exception);
                }
            // If SecretCodec.decrypt throws in this branch, derivedKey is left null even though
            // enabled is true.
            if (parsedKey == null)
            {
                byte keyBytes[] = {
                    0, 0, 0, 0, 0, 0, 0
                };
                byte defaultKey[] = null;
                try
                {
                    defaultKey = SecretCodec.decrypt(StringUtils.toText(keyBytes), "AFQtclUqebLzGa9DvA7+xngQd6sJ02p62pPefedvl/TeVUeNtN6V3ydtg4gEtyoI");
                }
                catch (Exception exception1) { }
                derivedKey = defaultKey;
            } else
            if (parsedKey.length == 32)
                derivedKey = parsedKey;
            else
            {
                // The new array starts zero-filled, so a 16-byte key becomes those 16 bytes plus
                // 16 zero bytes, and a 40-byte key keeps only its first 32 bytes.
                derivedKey = new byte[32];
                System.arraycopy(parsedKey, 0, derivedKey, 0, Math.min(parsedKey.length, 32));
            }
        }
    }

    @Override
    public void release()
        throws Exception
    {
    }

    /**
     * Shared instance with enabled false and null salt and key.
     */
    public static final CipherKeyConfig DISABLED = new CipherKeyConfig(null, false);
    public final boolean enabled;
    public final byte[] salt;
    public final byte[] derivedKey;

}
