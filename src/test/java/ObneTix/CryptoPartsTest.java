package ObneTix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The running-sum cipher and the DER names, on keys and data outside the ranges the driver's own
 * runs use.
 */
public class CryptoPartsTest {

    /** A key whose first byte is 0x80 or more still gives a positive shift, and data round-trips. */
    @Test(timeout = 10000)
    public void shiftCipherTakesKeyBytesAbove0x7F() {
        byte[] plain = "running sum".getBytes(StandardCharsets.US_ASCII);
        byte[] data = plain.clone();
        for (byte first : new byte[] { (byte) 0x80, (byte) 0xFF }) {
            ShiftCipher encrypt = new ShiftCipher();
            ShiftCipher decrypt = new ShiftCipher();
            encrypt.setKey(new byte[] { first });
            decrypt.setKey(new byte[] { first });
            encrypt.process(data, data.length, false);
            decrypt.process(data, data.length, true);
            assertArrayEquals(plain, data);
        }
    }

    /** An RDNSequence of two relative names (CN=test, O=Acme) decodes to two names and encodes back. */
    @Test
    public void rdnSequenceReadsAndWritesRelativeNames() {
        byte[] der = { 0x30, 0x1e,
                0x31, 0x0d, 0x30, 0x0b, 0x06, 0x03, 0x55, 0x04, 0x03, 0x0c, 0x04, 't', 'e', 's', 't',
                0x31, 0x0d, 0x30, 0x0b, 0x06, 0x03, 0x55, 0x04, 0x0a, 0x0c, 0x04, 'A', 'c', 'm', 'e' };
        RdnSequenceEncoder name = new RdnSequenceEncoder();
        assertEquals(der.length, name.parse(der, 0));
        assertEquals(2, name.elements.size());
        DerEncoder out = new DerEncoder();
        name.encode(out);
        assertArrayEquals(der, out.toByteArray());
    }
}
