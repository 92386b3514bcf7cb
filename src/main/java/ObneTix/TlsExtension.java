package ObneTix;

/**
 * One hello extension: its type and data.
 */
class TlsExtension {
  public int type;
  public byte[] data = TlsConstants.EMPTY_BYTES;

  /** The versions of a supported_versions list: a length byte, then two bytes per version. */
  public int[] readVersions() {
    ByteReader reader = new ByteReader(data, 0, data.length);
    int[] versions = new int[(reader.readByte() & 0xFF) / 2];
    for (int i = 0; i < versions.length; i++)
      versions[i] = reader.readUInt16();
    return versions;
  }
}
