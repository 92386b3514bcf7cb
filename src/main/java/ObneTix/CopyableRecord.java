/*
 * Record type whose clone builds a new instance and copies every listed property through its
 * setter.
 */
package ObneTix;

public class CopyableRecord extends RecordBase
{
    public CopyableRecord()
    {
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        // A new object is built instead of calling super.clone, so CloneNotSupportedException is
        // never thrown here. A property added to RecordBase is not copied unless it gets a line
        // here.
        CopyableRecord copy = new CopyableRecord();
        copy.setName(getName());
        copy.setLabel(getLabel());
        copy.setKind(getKind());
        copy.setFormat(getFormat());
        copy.setWidth(getWidth());
        copy.setHeight(getHeight());
        copy.setOrder(getOrder());
        copy.setStyle(getStyle());
        // Only data goes through CodecUtils.copy; the other properties are assigned exactly as
        // their getters return them.
        copy.setData(CodecUtils.copy(getData()));
        copy.setColor(getColor());
        copy.setAlignment(getAlignment());
        copy.setFont(getFont());
        copy.setBorder(getBorder());
        copy.setIndent(getIndent());
        copy.setLocked(getLocked());
        copy.setHidden(getHidden());
        copy.setWrap(getWrap());
        return copy;
    }
}
