/*
 * Triple-DES block cipher over 8-byte blocks. It expands three key schedules from consecutive
 * 8-byte slices of a 16- or 24-byte key. Each block is encrypted or decrypted depending on the
 * mode.
 */
package ObneTix;

class FixedKeyBlockCipher extends BlockCipherBase
{

    FixedKeyBlockCipher(byte key[], byte iv[], int mode, int padding, int flags)
    {
        super(iv, 8, 8, mode, padding, flags);
        key1 = new int[32];
        key2 = new int[32];
        key3 = new int[32];
        // The key must hold at least 16 bytes, because the second schedule reads from offset 8.
        DesKeySchedule.expand(key, 0, key1);
        DesKeySchedule.expand(key, 8, key2);
        // a 16-byte key reuses the first key as the third
        if (key.length == 24)
        {
            key3 = new int[32];
            DesKeySchedule.expand(key, 16, key3);
        } else
        {
            key3 = key1;
        }
        hasKey = true;
        ready = true;
    }

    @Override
    protected void processBlock()
        throws Exception
    {
        // Modes 3 and 4 decrypt; every other mode encrypts.
        if (mode != 4 && mode != 3)
            TripleDesEngine.encryptBlock(block, key1, key2, key3);
        else
            TripleDesEngine.decryptBlock(block, key1, key2, key3);
    }

    private int key1[];
    private int key2[];
    private int key3[];
}
