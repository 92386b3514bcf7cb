/*
 * Parses an ASN.1 structure by reading its identifier, length, version, algorithm identifier and
 * key data in a fixed order. It then picks up optional trailing elements by peeking at the next
 * tag. Each sub-parser returns the offset just past what it consumed, and that offset feeds the
 * next one.
 */
package ObneTix;

class Asn1PrivateKeyParser extends Asn1Element {
  Asn1Identifier identifierParser;
  Asn1Length lengthParser;
  Asn1Version versionParser;
  Asn1AlgorithmId algorithmParser;
  Asn1KeyData keyParser;
  /**
   * sequenceParser, extensionsParser and attributesParser stay null unless parseElement finds
   * their tag.
   */
  Asn1Sequence sequenceParser;
  Asn1Attributes attributesParser;
  Asn1Extensions extensionsParser;
  boolean criticalFlag;

  public Asn1PrivateKeyParser() {
    this.identifierParser = new Asn1Identifier();
    this.lengthParser = new Asn1Length();
    this.versionParser = new Asn1Version();
    this.algorithmParser = new Asn1AlgorithmId();
    this.keyParser = new Asn1KeyData();
    this.criticalFlag = false;

    // 48 is the outer tag this element expects.
    this.tag = 48;
  }

  @Override
  protected int parseElement(byte[] data, int offset) {
    int currentOffset;

    currentOffset = this.identifierParser.parse(data, offset);
    currentOffset = this.lengthParser.parse(data, currentOffset);
    currentOffset = this.versionParser.parse(data, currentOffset);
    currentOffset = this.algorithmParser.parse(data, currentOffset);
    currentOffset = this.keyParser.parse(data, currentOffset);

    // The optional parts are tested in this fixed order, so one that appears after a part tested
    // later is not picked up.
    if(this.hasElement(data, currentOffset)
        && this.tagAt(data, currentOffset) == 48) {
      this.sequenceParser = new Asn1Sequence();
      currentOffset = this.sequenceParser.parse(data, currentOffset);
    }

    if(this.hasElement(data, currentOffset)
        && this.tagAt(data, currentOffset) == 1) {
      // The two increments step over the tag and length bytes to the value byte. A value of 255
      // sets criticalFlag, and any other value leaves it false.
      ++currentOffset;
      ++currentOffset;
      this.criticalFlag = (data[currentOffset] & 0xFF) == 255;
      ++currentOffset;
    }

    if(this.hasElement(data, currentOffset)
        && this.tagAt(data, currentOffset) == 160) {
      this.extensionsParser = new Asn1Extensions();
      currentOffset = this.extensionsParser.parse(data, currentOffset);
    }

    if(this.hasElement(data, currentOffset)
        && this.tagAt(data, currentOffset) == 161) {
      this.attributesParser = new Asn1Attributes();
      currentOffset = this.attributesParser.parse(data, currentOffset);
    }

    // endOffset takes the data and the position after the last part parsed, and its result is the
    // element's final offset.
    return this.endOffset(data, currentOffset);
  }
}
