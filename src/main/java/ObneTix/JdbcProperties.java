package ObneTix;

import java.util.EnumMap;
import java.util.Map;

/**
 * The customizations of the driver's protocol layer, by key; a key without a value keeps the
 * default behaviour.
 */
public class JdbcProperties {

	public static final JdbcProperties INSTANCE = new JdbcProperties();

	/**
	 * The value of a switch that is on.
	 */
	public static final Object ENABLED = Boolean.TRUE;

	public enum Key {
		ExtendedQueries,
		PackagesNameSpace,
		ColumnMetadataDecoder,
		StagingInsertModes,
		StagingProcessor,
		MD5Encoder,
		TestConnectionQuery
	}

	private final Map<Key, Object> values = new EnumMap<Key, Object>(Key.class);

	private JdbcProperties() {
		// InsertMode values that stage rows in S3, and the staging processor each connection copies
		values.put(Key.StagingInsertModes, new String[] { "S3Staging", "S3StagingWithIAM" });
		values.put(Key.StagingProcessor, new StagingProcessor());
	}

	public synchronized Object get(Key key) {
		return values.get(key);
	}
}
