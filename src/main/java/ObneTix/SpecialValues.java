package ObneTix;

/**
 * Marker values of statement parameters.
 */
public final class SpecialValues
{
    /** A parameter set to SQL NULL on purpose, unlike one left unset. */
    public static final Object EXPLICIT_NULL = new Object();
}
