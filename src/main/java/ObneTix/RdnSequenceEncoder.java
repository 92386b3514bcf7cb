/*
 * DER encoder and decoder for a distinguished name: a SEQUENCE (tag 48) of SETs (tag 49).
 */
package ObneTix;

class RdnSequenceEncoder extends Asn1SequenceOf
{

    public RdnSequenceEncoder()
    {
        tag = 48;
    }

    @Override
    public void encode(DerEncoder encoder)
        throws ValidationException
    {
        DerEncoder body = new DerEncoder();
        // Every element must be an Asn1SequenceOf; any other element makes encoding fail with code
        // 222 before anything is written.
        for (int i = 0; i < elements.size(); i++)
            if (elements.get(i) instanceof Asn1SequenceOf)
                ((Asn1SequenceOf)elements.get(i)).encode(body);
            else
                throw new ValidationException(222, "Type validation error in RDNSequence.");

        body.wrap(tag);
        encoder.write(body.toByteArray());
    }

    @Override
    protected Asn1Object createElement()
    {
        // A RelativeDistinguishedName: SET OF AttributeTypeAndValue.
        Asn1SequenceOf rdn = new Asn1SequenceOf();
        rdn.tag = 49;
        return rdn;
    }
}
