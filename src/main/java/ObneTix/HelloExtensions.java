package ObneTix;

import java.util.Vector;

/**
 * Parsed hello message: version, random, session ID, cipher suites, compression methods and
 * extensions.
 */
class HelloExtensions {
    /** Protocol version. */
    public int version = 0;
    /** Random bytes */
    public byte[] random = TlsConstants.EMPTY_BYTES;
    /** The session ID */
    public byte[] sessionId = TlsConstants.EMPTY_BYTES;
    /** The cipher suites the client supports. */
    public int[] cipherSuites = new int[0];
    /** The compression methods the client supports. */
    public byte[] compressionMethods = new byte[0];
    /** The extensions */
    public Vector extensions = new Vector<>();

    /** Parse the hello message from the stream. */
    public void parse(byte[] s, int[] offset) {
        // offset is a one-element array so the parse position can be returned to the caller.
        ByteReader fs = new ByteReader(s, offset[0], s.length - offset[0]);
        this.version = fs.readUInt16();
        this.random = fs.readBytes(32);
        // Session id length is one byte; the cipher suite field length is in bytes, two per suite,
        // hence the division.
        this.sessionId = fs.readBytes(fs.readByte());
        this.cipherSuites = new int[fs.readUInt16() / 2];
        for (int i = 0; i < cipherSuites.length; i++) {
            cipherSuites[i] = fs.readUInt16();
        }
        this.compressionMethods = new byte[fs.readByte()];
        for (int i = 0; i < compressionMethods.length; i++) {
            compressionMethods[i] = fs.readByte();
        }
        // The extension block is optional; it is read only when at least two bytes remain.
        if (fs.remaining() >= 2) {
            int len = fs.readUInt16();
            while (len > 0) {
                TlsExtension ext = new TlsExtension();
                ext.type = fs.readUInt16();
                ext.data = fs.readBytes(fs.readUInt16());
                extensions.add(ext);
                // Each extension uses 4 header bytes plus its data, e.g. 5 data bytes take 9 of
                // the block length.
                len -= 2 + 2 + ext.data.length;
            }
        }
        offset[0] += fs.position();
    }

    /**
     * Find the requested extension in the extensions vector, and return it. If it isn't there, return
     * null.
     */
    public static TlsExtension findExtension(Vector exts, int type) {
        for (int i = 0; i < exts.size(); i++) {
            TlsExtension ext = (TlsExtension) exts.get(i);
            if (ext.type == type) {
                return ext;
            }
        }
        return null;
    }

    /**
     * Get the supported protocol versions. Use the "supported_versions" extension if it is present,
     * otherwise use the "version" field.
     */

    public int[] getSupportedVersions() {
        // Extension type 43 holds the supported versions list, which wins over the version field.
        TlsExtension ext = findExtension(extensions, 43);
        if (ext != null) {
            return ext.readVersions();
        }
        // Any version of 771 or above is treated as 771 and lists it with all lower ones down to
        // 768.
        if (version >= 771) {
            return new int[]{771, 770, 769, 768};
        }
        if (version == 770) {
            return new int[]{770, 769, 768};
        }
        if (version == 769) {
            return new int[]{769, 768};
        }
        if (version == 768) {
            return new int[]{768};
        }
        // Versions below 768 give an empty array.
        return new int[0];
    }
}
