package ObneTix;

/**
 * A type mapper that can report the server's own data types.
 */
public interface NativeTypeMapper extends TypeMapper {

	void setSupportNativeDataType(boolean value);
}
