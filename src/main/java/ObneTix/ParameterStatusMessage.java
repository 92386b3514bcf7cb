/*
 * Decodes a message made of two terminated strings: a parameter name and its value. If no second
 * string follows the name, the value is empty.
 */
package ObneTix;

class ParameterStatusMessage extends ByteDecoderBase
{
    public ParameterStatusMessage()
    {
    }

    @Override
    public Codec getCodec()
    {
        return Codecs.PARAMETER_STATUS;
    }

    @Override
    protected byte[] decode(byte[] data, ParserContext context)
        throws Exception
    {
        // The lengths subtract one so that the terminator counted in end is left out of the text.
        int end = indexAfterTerminator(data, 0);
        name = readString(data, 0, end - 1);
        // When the name ends at or just before the last byte, no value string follows, and the
        // value becomes "".
        if (end < data.length - 1)
        {
            int start = end;
            end = indexAfterTerminator(data, start);
            value = readString(data, start, end - start - 1);
        } else
        {
            value = "";
        }
        return data;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        return (new StringBuilder()).append("ParameterStatus{name='").append(name).append('\'').append(", value='").append(value).append('\'').append('}').toString();
    }

    private String name;
    private String value;
}
