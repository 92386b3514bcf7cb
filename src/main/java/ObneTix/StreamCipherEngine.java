/*
 * XTEA block cipher over 8-byte blocks. The key is loaded into four state words, and every block
 * is transformed with the round count given to the constructor.
 */
package ObneTix;

class StreamCipherEngine extends CipherModeBase
{

    StreamCipherEngine(byte key[], byte iv[], int mode, int padding, int rounds, int flags)
    {
        super(iv, 8, 8, mode, padding, flags);
        algorithmState = new int[4];
        this.rounds = 32;
        XteaEngine.loadKey(key, algorithmState);
        // The round count applied to blocks is the constructor argument, which replaces the 32 set
        // above.
        this.rounds = rounds;
        hasKey = true;
        ready = true;
    }

    @Override
    protected void processBlock()
        throws Exception
    {
        XteaEngine.transform(block, algorithmState, rounds);
    }

    private int algorithmState[];
    private int rounds;
}
