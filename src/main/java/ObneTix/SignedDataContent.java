/*
 * Holds an object identifier followed by a value tagged 0xA0, as one element with tag 0x30. encode
 * writes both parts to a temporary writer and wraps them in the tag. decode returns early when a
 * part is absent, and throws code 224 for any identifier other than 1.2.840.113549.1.9.22.1.
 */
package ObneTix;

class SignedDataContent extends Asn1Object {

    ObjectIdentifier objectId = new ObjectIdentifier();
    TaggedValue content = new TaggedValue(0xA0);

    public SignedDataContent() {
        super();
        tag = 0x30;
    }

    @Override
    public void encode(DerWriter dest) throws CodedException {
        
        DerWriter tmp = new DerWriter();

        objectId.encode(tmp);
        content.encode(tmp);

        tmp.wrap(tag);
        dest.write(tmp.toByteArray());
    }

    @Override
    protected int decode(byte[] src, int pos) {

        pos = objectId.parse(src, pos);
        if (!objectId.present) 
            return pos;

        if (objectId.value.equals("1.2.840.113549.1.9.22.1")) 
		    {
            pos = this.content.parse(src, pos, new ValueFactory());
            if (!this.content.present) 
                return pos;
        } 
		    else 
            throw new CodedException(224, "Unrecognized Content-Type object identifier " + objectId.value);
        
        return finishDecode(src, pos);
    }
}
