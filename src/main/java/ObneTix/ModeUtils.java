package ObneTix;

/**
 * The schema-only execution modes of DataAccess.executeStatement (3 and 4): a SELECT run in one
 * of them is answered by the registered SchemaOnlyManager, when there is one.
 */
public class ModeUtils {

	public static final int SCHEMA_ONLY = 3;

	public static final int SCHEMA_ONLY_ALT = 4;

	public static boolean isSchemaOnly(int mode) {
		return mode == SCHEMA_ONLY;
	}

	public static boolean isSchemaOnlyAlt(int mode) {
		return mode == SCHEMA_ONLY_ALT;
	}
}
