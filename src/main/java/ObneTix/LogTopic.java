/*
 * The category a log line belongs to, with the name of the part that wrote it (its source).
 */
package ObneTix;

public class LogTopic {
	public static final LogTopic DEFAULT = new LogTopic("Default", null);

	private final String name;
	private final String source;

	public LogTopic(String name) {
		this(name, null);
	}

	private LogTopic(String name, String source) {
		this.name = name;
		this.source = source;
	}

	/**
	 * Returns this category written by the given source.
	 */
	public LogTopic withSource(String source) {
		return new LogTopic(name, source);
	}

	/**
	 * Returns a category of the given name with this one's source.
	 */
	public LogTopic forName(String name) {
		return new LogTopic(name, source);
	}

	@Override
	public String toString() {
		return source == null ? name : name + "|" + source;
	}
}
