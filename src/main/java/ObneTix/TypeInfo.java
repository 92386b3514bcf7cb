package ObneTix;

/**
 * Length, precision and scale reported for a type.
 */
public class TypeInfo
{
    public int length;
    public int precision;
    public int scale;

    public TypeInfo(int length, int precision, int scale)
    {
        this.length = length;
        this.precision = precision;
        this.scale = scale;
    }
}
