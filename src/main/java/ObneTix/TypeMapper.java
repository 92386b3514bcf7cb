package ObneTix;

/**
 * The extension of the connection settings that maps server types to SQL types.
 */
public interface TypeMapper {
}
