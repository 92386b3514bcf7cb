/*
 * ASN.1 SEQUENCE of three optional context-tagged algorithm identifiers: hash, mask generation and
 * label. Decoding reads each tagged field only if its tag is next. Encoding leaves out the hash
 * and mask fields when their algorithm is SHA-1, and always writes the label.
 */
package ObneTix;

class OptionalTaggedSequence extends Asn1Sequence
{
    AlgorithmIdentifier hashAlgorithm = new AlgorithmIdentifier();
    MaskGenAlgorithm maskGenAlgorithm = new MaskGenAlgorithm();
    AlgorithmIdentifier label = new AlgorithmIdentifier();

    public OptionalTaggedSequence()
    {
        tag = 48;
        hashAlgorithm.algorithm.value = "1.3.14.3.2.26";
    }

    @Override
    protected void clear()
    {
    }

    @Override
    protected int decodeBody(byte[] data, int offset)
    {
        // Tags 160, 161 and 162 are context-specific [0], [1] and [2]. They are checked in that
        // order, and each one that is present moves the offset past its bytes.
        if (peekTag(data, offset) == 160)
        {
            Asn1Object tagged = new Asn1Object();
            tagged.expectTag(160);
            offset = tagged.decode(data, offset);
            hashAlgorithm = new AlgorithmIdentifier();
            hashAlgorithm.parse(tagged.content);
        }
        if (peekTag(data, offset) == 161)
        {
            Asn1Object tagged1 = new Asn1Object();
            tagged1.expectTag(161);
            offset = tagged1.decode(data, offset);
            maskGenAlgorithm = new MaskGenAlgorithm();
            maskGenAlgorithm.parse(tagged1.content);
        }
        if (peekTag(data, offset) == 162)
        {
            Asn1Object tagged2 = new Asn1Object();
            tagged2.expectTag(162);
            offset = tagged2.decode(data, offset);
            label = new AlgorithmIdentifier();
            label.parse(tagged2.content);
        }
        // Fields that are absent keep their earlier values, for example the SHA-1 hash default set
        // in the constructor.
        decoded = true;
        return offset;
    }

    @Override
    public void encode(DerEncoder encoder)
        throws ValidationException
    {
        DerEncoder body = new DerEncoder();
        // SHA-1 is the default and is left out of the encoding
        if (!hashAlgorithm.algorithm.value.equals("1.3.14.3.2.26"))
        {
            DerEncoder field1 = new DerEncoder();
            hashAlgorithm.encode(field1);
            field1.wrap(160);
            body.write(field1.toByteArray());
        }
        // The mask field is left out when the mask generation function's own parameter names
        // SHA-1.
        if (!maskGenAlgorithm.parameters.algorithm.value.equals("1.3.14.3.2.26"))
        {
            DerEncoder field2 = new DerEncoder();
            maskGenAlgorithm.encode(field2);
            field2.wrap(161);
            body.write(field2.toByteArray());
        }
        DerEncoder field3 = new DerEncoder();
        label.encode(field3);
        field3.wrap(162);
        body.write(field3.toByteArray());
        body.wrap(tag);
        encoder.write(body.toByteArray());
    }
}
