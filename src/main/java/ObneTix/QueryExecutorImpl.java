/*
 * Runs one database session over a socket stream and serves statements, metadata queries and SQL
 * literal formatting for it. The constructor turns connection properties into fields through
 * setProperty, and performStartup opens and configures the stream, runs the startup exchange and
 * feeds the server's parameter pairs through the same dispatch. Statements on the stream take
 * turns through a one-permit semaphore: acquireChannel takes it, releaseQuery gives it back, and a
 * table of waiting statement names carries cancel flags between them. Type names are cached in
 * static tables shared by every instance. Metadata that needs a second channel goes to a secondary
 * executor that the factory creates on first use.
 */
package ObneTix;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Semaphore;

public class QueryExecutorImpl implements StatementFactory, ConnectionEventListener
{
	/**
	 * Created by openConnection on first use and kept afterwards; terminate only marks it
	 * disconnected.
	 */
	private ProtocolStream pgStream;
	
	/**
	 * Attached to pgStream by initResponseHandler once the channel is held, and dropped by
	 * clearResponseHandler during terminate.
	 */
	private ResponseHandler responseHandler;
	
	/**
	 * Taken from the _userconnection property, with the index appended when it is positive; used
	 * as the stream name and as the log source.
	 */
	private String connectionName;
	
	/**
	 * Index the factory passed in. Index 0 registers for connection events, indexes 0 and 3 load
	 * type names at startup, and indexes of 0 or below send session settings.
	 */
	private int connectionIndex;
	
	/**
	 * Checked against the JVM's charsets by checkClientEncoding while the object is being built.
	 */
	private String clientEncoding = "UTF-8";
	
	private String username;
	
	private String databaseName;
	
	private String clusterId;
	
	/**
	 * Returned by getEffectivePassword only when no authenticator exists.
	 */
	private String password = "";
	
	private String serverVersion;
	
	private String serverTimeZone;
	
	/**
	 * Value sent as the timezone session setting. It is null until the TimeZone property sets it
	 * or getSessionSettings derives it from the JVM default zone.
	 */
	private String clientTimeZone = null;
	
	private boolean convertDateTimeToGmt;
	
	/**
	 * A Timeout property of 0 becomes Integer.MAX_VALUE, and a negative value makes construction
	 * fail; the result is passed to pgStream.setTimeout.
	 */
	private int timeout = 10; // default
	
	// TCP connection parameters
	private String host = "localhost";
	
	/**
	 * Also used when the port property can't be parsed.
	 */
	private int port = 5439;
	
	/**
	 * Scaled by 10 in acquireChannel, which polls about every 100 ms. The default 5 drains a stuck
	 * chained query after about 5 seconds and gives up after about 7.
	 */
	private int concurrentQueryTimeout = 5;
	
	// extracted from server info
	private int serverMajorVersion;
	
	/**
	 * Set only through the server_version property: 0 or 1, and 0 only for major version 8 with a
	 * minor part starting with '0'.
	 */
	private int serverMinorVersion = 0;
	
	// transaction state
	private TransactionState transactionState = TransactionState.OutOfBlock;
	
	// auto commit state
	private boolean autoCommit = true; // default
	
	// protocol version
	private int startupMajor;
	
	private int startupMinor;
	
	/**
	 * Pre-incremented by nextId, so the first id handed out is 1.
	 */
	private int idCounter = 0;
	
	// firewall parameters
	private String firewallType;
	
	private String firewallServer;
	
	private int firewallPort;
	
	private String firewallUser;
	
	private String firewallPassword;
	
	// SSL parameters
	private boolean useSsl = true;
	
	private int sslClientCertType;
	
	private String sslClientCert;
	
	private String sslClientCertPassword;
	
	private String sslClientCertSubject;
	
	private String sslServerCert;
	
	// SSH Tunneling parameters
	private boolean useSsh = false;
	
	private String sshAuthMode;
	
	private int sshClientCertType;
	
	private String sshClientCert;
	
	private String sshClientCertPassword;
	
	private String sshClientCertSubject;
	
	private String sshServer;
	
	private int sshPort;
	
	private String sshUser;
	
	private String sshPassword;
	
	private String sshServerFingerPrint;
	
	// customization parameters
	private String[] browsableSchemas;
	
	/**
	 * Read inversely by isParallelStageUploadAllowed.
	 */
	private boolean blockParallelStageUpload;
	
	private ValueFormatter timestampFormatter;
	
	private ValueFormatter dateFormatter;
	
	// guards the communication channel
	private Semaphore queryLock = new Semaphore(1);
	
	// pending statement names mapped to their cancelled flag
	private Hashtable<String, Boolean> pendingStatements = new Hashtable<String, Boolean>();
	
	/**
	 * The query that last acquired the channel, chained queries included; cancelIfCurrent and
	 * cancelStatementByName compare against it.
	 */
	private QueryRequest currentQuery = null; // set within acquireChannel
	
	// don't switch the effective query when IO is in cleanup state
	private boolean inCleanup;
	
	// contains known type names cached locally
	private static Hashtable<String, String> oidToTypeName = null;
	
	/**
	 * Reverse of oidToTypeName, filled by the same load and read by getOidForSqlType.
	 */
	private static Hashtable<String, Integer> typeNameToOid = null;
	
	// guards the shared type cache
	private static Object typeInfoLock = new Object();
	
	private int logLevel = 0;
	
	private ConnectionLogger logger;
	
	/**
	 * True while a type query runs; getServerSetting then returns "" and isFetchMetadataNeeded
	 * returns true, so type lookups don't recurse into type queries.
	 */
	private boolean loadingTypes = false;
	
	/**
	 * Filled by getSchemaNames and emptied by clearCaches.
	 */
	private String[] cachedSchemaNames = null;
	
	// executor for performing auxiliary metadata calls
	private QueryExecutorImpl secondaryExecutor;
	
	/**
	 * Null means nothing recorded yet, and "OK" is the success mark written by finishQuery. Any
	 * other text makes throwIfError throw it.
	 */
	private String errorMessage;
	
	private CredentialsProvider authenticator = null;
	
	private Md5Encoder md5Encoder;
	
	private ColumnMetadataDecoder columnMetadataDecoder;
	
	private boolean extendedQueryEnabled;
	
	private boolean batchSupported;
	
	private boolean packagesNamespaceEnabled;
	
	/**
	 * Set of tokens accepted by the Visibility property, in uppercase.
	 */
	private final static HashMap<String, String> allowedPrivilegeKeywords = new HashMap<String, String>();
	static
	{
		allowedPrivilegeKeywords.put("SELECT", "SELECT");
		allowedPrivilegeKeywords.put("INSERT", "INSERT");
		allowedPrivilegeKeywords.put("UPDATE", "UPDATE");
		allowedPrivilegeKeywords.put("DELETE", "DELETE");
		allowedPrivilegeKeywords.put("REFERENCES", "REFERENCES");
	}
	
	private String[] visibilityRestrictions = null;
	
	/**
	 * Ignored while browsableSchemas is set (see getIgnoredSchemas).
	 */
	private String[] ignoredSchemas = null;
	
	// customization parameters
	private boolean fetchResultSetMetadata = false;
	
	private boolean bypassSessionInitialization = false;
	
	// wrapper class for server information
	private ServerInfo serverInfo;
	
	// The connection properties we are associated with
	private ConnectionProperties connectionProperties;
	
	private boolean readOnly = false;
	
	private boolean stripOutNulls = false;
	
	private boolean cancelPendingStatement = false;
	
	private boolean flushSessionBuffersPool = false;
	
	/**
	 * Negative property values are clamped to 0.
	 */
	private int maxConnectionBuffers;
	
	// staging parameters
	private String s3Bucket; // S3 bucket name
	
	private String s3BucketFolder = "";
	
	/**
	 * Copy of a registered prototype, made when the InsertMode value matches a registered mode.
	 * When it is set, inserts use a StagingBatch, results come from its handler, and construction
	 * requires a bucket and both access keys.
	 */
	private StagingProcessor stagingProcessor;
	
	private boolean browsePartitions = false;
	
	/**
	 * Any value, even empty, turns on isBrowsePartitionsEnabled.
	 */
	private String crdbVersion = null;
	
	private boolean includeTableTypes = false;
	
	private boolean supportUnboundedColumns = true;
	
	private boolean useUidForStaging = false;
	
	/**
	 * Non-positive values are stored as 0, which turns off cursor fetching in isFetchSizeInBlock.
	 */
	private int fetchSize;
	
	private ExecutorFactory executorFactory;
	
	private boolean ignoreUuidTypes = false;
	
	private boolean ignoreTimeTypes = false;
	
	// Shared pool of buffers to interact with incoming streams
	private static int bufferChunkSize = 512;
	
	/**
	 * Pool sizes 512, 4096 and 32768 bytes; flushSessionBuffers can replace it with a fresh pool
	 * of the same sizes.
	 */
	private BufferPool bufferPool = new BufferPool (
			bufferChunkSize,
			bufferChunkSize * 8,
			bufferChunkSize * 64
			);
	
	/**
	 * Uppercase digits, so hex literals come out as 'AB', not 'ab'.
	 */
	private final static char[] hexDigits =
	{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
	
	// executor roles passed to the executor factory
	public static int EXECUTOR_MAIN = 0;
	
	public static int EXECUTOR_TYPES = 1;
	
	public static int EXECUTOR_CANCEL = 2;
	
	public static int EXECUTOR_QUERY = 3;
	
	public static int EXECUTOR_COLUMNS = 4;
	
	public static int EXECUTOR_PROCEDURES = 5;
	
	public static int EXECUTOR_STAGING = 6;
	
	// flags of the data access's connections: the main one, and one opened only to test
	public static int DEFAULT_CONNECTION = EXECUTOR_MAIN;
	
	public static int TEST_CONNECTION = -1;
	
	/**
	 * props must be a DriverConnection, or a WrappedConnection around one, otherwise the casts
	 * fail. Formatters are set up before the properties are applied, the logger is read after
	 * them, and the global JdbcProperties registry decides extended queries, the packages
	 * namespace and the column decoder.
	 */
	public QueryExecutorImpl(ConnectionProperties props, int index, ExecutorFactory factory) throws Exception
	{
		executorFactory = factory;
		connectionProperties = props;
		connectionIndex = index;
		if (props instanceof WrappedConnection)
		{
			WrappedConnection sparkconn = (WrappedConnection)props;
			DriverConnection conn = (DriverConnection)sparkconn.getConnection();
			serverInfo = conn.getServerInfo();
		}
		else
		{
			DriverConnection conn = (DriverConnection)props;
			serverInfo = conn.getServerInfo();
		}
		
		connectionName = props.getProperty("_userconnection");
		if (connectionIndex > 0)
		{
			// For example, name "conn" with index 2 becomes "conn.2"; indexes 0 and -1 keep the
			// bare name.
			connectionName = String.format("%s.%d", connectionName, index);
		}
		
		readOnly = getBooleanOption(props, "readonly");
		
		configureDateFormats(props);
		applyConnectionProperties(props);
		checkClientEncoding();
		logger = connectionProperties.getLogger();
		logLevel = parseIntOrDefault(props.getProperty("verbosity"), 0);
	
		extendedQueryEnabled = (JdbcProperties.INSTANCE.get(JdbcProperties.Key.ExtendedQueries) == JdbcProperties.ENABLED);
		// Batching is switched off for every instance; isBatchSupported only reports this field.
		batchSupported = false;
		packagesNamespaceEnabled = (JdbcProperties.INSTANCE.get(JdbcProperties.Key.PackagesNameSpace) == JdbcProperties.ENABLED);
		initColumnMetadataDecoder();
	}
	
	/**
	 * Uses {@link JdbcProperties#INSTANCE} to customize metadata response decoding.
	 */
	private void initColumnMetadataDecoder()
	{
		columnMetadataDecoder = (ColumnMetadataDecoder)JdbcProperties.INSTANCE.get(JdbcProperties.Key.ColumnMetadataDecoder);
		if (columnMetadataDecoder == null)
		{
			// use default decoder implementation
			columnMetadataDecoder = new DefaultColumnMetadataDecoder();
		}
		// The registered decoder and the default one both get this executor attached.
		columnMetadataDecoder.setExecutor(this);
	}
	
	/**
	 * Builds the timestamp formatter used by formatValue, and a date formatter taken from it
	 * before the timestamp date-time pattern is set. Only the date formatter receives the
	 * DateTimeStringFormat, DateStringFormat and TimeStringFormat overrides; empty or missing
	 * values keep the defaults.
	 */
	private void configureDateFormats(ConnectionProperties props)
	{
		timestampFormatter = props.getFormatterFactory().createFormatter();
		timestampFormatter.setDateInGmt(false);
		timestampFormatter.setTimeFormat("HH:mm:ss.SSSSSSz");
		timestampFormatter.setFractionalSeconds(true);
		// Set the default date representation; will override from properties
		dateFormatter = timestampFormatter.copy();
		dateFormatter.setTimeFormat("HH:mm:ss.SSSSSSz");
		// Read here straight from props; this works apart from the convertDateTimeToGmt field that
		// setProperty fills.
		boolean converionsToGmt = getBooleanOption(props, "convertdatetimetogmt");
		dateFormatter.setConvertToGmt(converionsToGmt);
		timestampFormatter.setConvertToGmt(converionsToGmt);
		dateFormatter.setDateInGmt(converionsToGmt);
		// Set default values for java.sql.Timestamp
		timestampFormatter.setDateTimeFormat("yyyy-MM-dd'T'HH:mm:ss.ffffffzzz");
		// Override defaults above if available
		String format = props.getProperty("DateTimeStringFormat");
		if (!StringUtil.isNullOrEmpty(format))
		{
			dateFormatter.setDateTimeFormat(format);
		}
		format = props.getProperty("DateStringFormat");
		if (!StringUtil.isNullOrEmpty(format))
		{
			dateFormatter.setDateFormat(format);
		}
		format = props.getProperty("TimeStringFormat");
		if (!StringUtil.isNullOrEmpty(format))
		{
			dateFormatter.setTimeFormat(format);
		}
	}
	
	/** Fail immediately if client encoding is probably not correct */
	private void checkClientEncoding() throws Exception
	{
		try
		{
			("").getBytes(clientEncoding); // dummy test - charset should be supported by JVM itself
			this.log(4, LogTopic.DEFAULT, "Test client encoding ok: {0}", clientEncoding);
		}
		catch (Exception e)
		{
			if (e instanceof UnsupportedEncodingException)
			{
				throw new Exception("Unsupported client encoding: " + clientEncoding);
			}
		}
	}
	
	private void applyConnectionProperties(ConnectionProperties props) throws Exception
	{
		// The authenticator comes first so getEffectiveUser and getEffectivePassword can work no
		// matter which properties follow.
		initAuthenticator();
		if (StringUtil.isNullOrEmpty(props.getProperty("IntConfigMaxLineLength")))
		{
			// Written back into props so that pgStream.applyProperties in openConnection sees a
			// value even when the user set none.
			props.setProperty("IntConfigMaxLineLength", "65536"); // max line length
		}
		if (StringUtil.isNullOrEmpty(props.getProperty("IntConfigInBufferSize")))
		{
			props.setProperty("IntConfigInBufferSize", "0x400000"); // buffer size 4mb
		}
		// Properties arrive in the source's order, so checks that depend on several values run
		// only after the loop.
		for (String propName : props.getPropertyNames())
		{
			applyProperty(propName, props.getProperty(propName));
		}
		if (timeout < 0)
		{
			throw new Exception("Timeout value should be zero or positive integer number");
		}
		else if (timeout == 0)
		{
			// 0 means no limit, which becomes Integer.MAX_VALUE.
			timeout = java.lang.Integer.MAX_VALUE;
		}
		// general validation
		if (stagingProcessor != null)
		{
			if (StringUtil.isNullOrEmpty(s3Bucket))
			{
				throw new Exception("Unknown AWS S3 bucket name to use for bulk staging.");
			}
			// The access keys are only checked in props here; no field stores them.
			if (StringUtil.isNullOrEmpty(connectionProperties.getProperty("AWSAccessKey")))
			{
				throw new Exception("Unknown access key to connect to AWS S3.");
			}
			if (StringUtil.isNullOrEmpty(connectionProperties.getProperty("AWSSecretKey")))
			{
				throw new Exception("Unknown secret key to connect to AWS S3.");
			}
		}
	}
	
	/**
	 * Parse a string to an int using the default value specified if the value string is null or
	 * can't be parsed.
	 * 
	 * @param value a string representing a number
	 * @param defaultValue the default value to be returned if "value" is null or invalid
	 * @return the parsed result if value could be parsed or the default value otherwise.
	 */
	protected static int parseIntOrDefault(String value, int defaultValue)
	{
		try
		{
			// For example, "12" gives 12, while "" and null give the default; the catch covers
			// text such as "abc" and out-of-range numbers such as "99999999999".
			return StringUtil.isNullOrEmpty(value) ? defaultValue : Integer.parseInt(value);
		}
		catch (Exception nfe)
		{
			return defaultValue;
		}
	}
	
	/**
	 * Writes two hex digits for each of the first count bytes, high nibble first; the byte 0x3A
	 * appends "3A". The mask before the shift keeps a negative byte from selecting outside the
	 * table.
	 */
	public static void appendHex(StringBuilder sb, byte[] b, int count)
	{
		for (int idx = 0; idx < count; ++idx)
		{
			sb.append(hexDigits[(b[idx] & 0xF0) >> 4]);
			sb.append(hexDigits[b[idx] & 0x0F]);
		}
	}
	
	public static boolean getBooleanOption(PropertySource options, String name)
	{
		try
		{
			// false is passed as the default for a missing value, and a PropertyException also
			// yields false.
			return StringUtil.toBoolean(options.getProperty(name), false);
		}
		catch (PropertyException iae)
		{
			return false;
		}
	}
	
	public static boolean isTextual(Object paramValue)
	{
		// Lists the parameter kinds that count as textual: String, TypedValue, UUID and Byte.
		return paramValue instanceof String || paramValue instanceof TypedValue
				|| paramValue instanceof UUID || paramValue instanceof Byte;
	}
	
	//--------------------- QUERY EXECUTION ---------------------
	
	/**
	 * Opens the connection and performs the startup exchange with the server.
	 */
	protected void performStartup() throws Exception
	{
		openConnection();
		
		StartupRequest qr = new StartupRequest(this, useSsl);
		ProtocolUtil.request(qr).execute();
		// Each parameter pair from the server goes through the same setProperty dispatch as user
		// properties, so a server_version pair, for example, sets the version fields and
		// overwrites any user value of that name.
		for (String props[] : qr.getParameters())
		{
			applyProperty(props[0], props[1]);
		}
		
		// Kept so that cancelIfCurrent can give the cancel connection the same protocol version.
		startupMajor = qr.getProtocolMajor();
		startupMinor = qr.getProtocolMinor();
		logConnected();
		// Indexes 0 and 3 (the values of EXECUTOR_MAIN and EXECUTOR_QUERY) fill the shared type
		// cache right after connecting.
		if (connectionIndex == 0 || connectionIndex == 3)
		{
			getTypeNames();
		}
	}
	
	/**
	 * Initializes the session by performing the startup.
	 */
	private void initializeSession() throws Exception
	{
		performStartup();
	}
	
	public int nextId()
	{
		return ++idCounter;
	}
	
	/**
	 * Acts only when query holds the channel now. A fresh executor with the cancel role opens its
	 * own connection, since this stream is busy with the query; a query still waiting is not
	 * affected.
	 */
	public void cancelIfCurrent(QueryRequest query) throws Exception
	{
		if (query == currentQuery)
		{
			executorFactory.createExecutor(connectionProperties, EXECUTOR_CANCEL).sendCancelRequest(
					startupMajor,
					startupMinor,
					useSsl);
		}
	}
	
	public void closeQueryIfNamed(String cursorName, ResultTuple cursorTuple) throws Exception
	{
		// Unnamed cursors get no close request.
		if (StringUtil.isNullOrEmpty(cursorName))
		{
			return;
		}
		closeQuery(cursorName, cursorTuple);
	}
	
	/**
	 * Runs on the executor made for the cancel role: it connects, sends one CancelRequest, then
	 * terminate(false) drops the connection without a termination message.
	 */
	private void sendCancelRequest(int startupMajor, int startupMinor, boolean useSsl)
			throws Exception
	{
		openConnection();
		ProtocolUtil.log(2, this, "Request to cancel query.");
		ProtocolUtil.request(
				new CancelRequest(this,
						startupMajor,
						startupMinor,
						useSsl))
				.execute();
		terminate(false);
	}
	
	void closeQuery(String cursorName, ResultTuple cursorTuple) throws Exception
	{
		ProtocolUtil.log(2, this, "Request to close query statement.");
		ProtocolUtil.request(
				new CloseStatementRequest(cursorName, this, cursorTuple))
				.execute();
	}
	
	// run *before* every user query
	private List<String[]> getSessionSettings() throws Exception
	{
		if (connectionIndex <= 0 && !isBypassSessionInitialization())
		{
			List<String[]> list = new ArrayList<String[]>();
			if (StringUtil.isNullOrEmpty(clientTimeZone))
			{
				// For a zone at UTC-05:00 during daylight time, the raw offset -18000000 ms plus
				// 3600000 ms DST gives -14400000 ms, which is -240 minutes and becomes "-04:00".
				// The result is kept in clientTimeZone and not derived again.
				TimeZone tz = TimeZone.getDefault();
				float offset = tz.getRawOffset();
				if (tz.inDaylightTime(new Date(System.currentTimeMillis())))
				{
					offset += tz.getDSTSavings();
				}
				offset = offset / 1000 / 60; // Offset in minutes
				String sign = "+";
				if (offset < 0)
				{
					offset = -offset;
					sign = "-";
				}
				int hours = (int)(offset / 60);
				int minutes = (int)(offset % 60);
				// For example, +330 minutes gives 5 hours and 30 minutes, formatted as "+05:30".
				clientTimeZone = String.format("%s%02d:%02d", sign, hours, minutes);
			}
			if (!StringUtil.isNullOrEmpty(clientTimeZone))
			{
				list.add(new String[]
				{"timezone", clientTimeZone});
				this.log(1, LogTopic.DEFAULT, "Client time zone (including DST): {0}.", clientTimeZone);
			}
			else
			{
				this.log(1, LogTopic.DEFAULT, "Sending client time zone suppressed.");
			}
			list.add(new String[]
			{"extra_float_digits", "2"});
			list.add(new String[]
			{"datestyle", "iso, mdy"});
			if (browsableSchemas != null)
			{
				// Each name is wrapped in double quotes and joined by commas, so schemas a and b
				// give "a","b".
				StringBuilder spList = new StringBuilder();
				boolean needComma = false;
				for (String bap : browsableSchemas)
				{
					if (needComma)
					{
						spList.append(",");
					}
					spList.append("\"").append(bap).append("\"");
					needComma = true;
				}
				list.add(new String[]
				{"search_path", spList.toString()});
			}
			return list;
		}
		this.log(2, LogTopic.DEFAULT, "Session customization bypassed");
		return null;
	}
	
	private void logConnected()
	{
		if (logger == null)
		{
			return;
		}
		this.log(1,
				LogTopic.DEFAULT,
				"Successfully connected to server [server version '{0}', server timezone'{1}']",
				serverVersion,
				serverTimeZone);
	}
	
	/**
	 * Parses the comma-separated list of allowed privilege types.
	 * 
	 * @param forStatements Accepted privileges as string
	 * @throws Exception Thrown when a requested privilege type is not supported
	 */
	private void parsePrivilegeRestrictions(String forStatements) throws Exception
	{
		// Tokens are uppercased and checked against allowedPrivilegeKeywords; an unknown token
		// throws before the field is replaced. For example, "select,insert,SELECT" yields SELECT
		// and INSERT once each, in the Hashtable's key order rather than input order.
		String[] statements = StringUtil.split(forStatements, ",");
		if (statements == null)
		{
			// A null split keeps any earlier restrictions.
			return;
		}
		Hashtable<String, String> restrictions = new Hashtable<String, String>();
		for (String stmt : statements)
		{
			if (StringUtil.isNullOrEmpty(stmt))
			{
				continue;
			}
			stmt = stmt.toUpperCase();
			if (!allowedPrivilegeKeywords.containsKey(stmt))
			{
				throw new Exception("Not supported privilege restriction: " + stmt);
			}
			if (!restrictions.containsKey(stmt))
			{
				restrictions.put(stmt, stmt);
			}
		}
		visibilityRestrictions = new String[restrictions.size()];
		int idx = 0;
		for (String res : restrictions.keySet())
		{
			visibilityRestrictions[idx++] = res;
		}
	}
	
	private String[] splitList(String schemasList) throws Exception
	{
		// Returns null for empty input or an empty result, so callers only need a null test.
		if (StringUtil.isNullOrEmpty(schemasList))
		{
			return null;
		}
		String[] elements = StringUtil.splitList(schemasList, true, ",", false);
		return elements == null || elements.length == 0 ? null : elements;
	}
	
	// Currently set session property
	protected void setProperty(String propertyName, String propertyValue) throws Exception
	{
	    if (propertyName.equalsIgnoreCase("user"))
	    {
	        username = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("username"))
	    {
	        // "username" fills in only when "user" has not set a value. Whichever order the two
	        // arrive in, "user" wins.
	        if (StringUtil.isNullOrEmpty(username)) // keep an explicitly set user
	        {
	            username = propertyValue;
	        }
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("password"))
	    {
	        this.password = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("database"))
	    {
	        this.databaseName = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("cluster"))
	    {
	        this.clusterId = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("server") || propertyName.equalsIgnoreCase("host"))
	    {
	        // Empty or null falls back to localhost.
	        this.host = propertyValue == null || propertyValue.length() == 0 ? "localhost"
	                : propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("port"))
	    {
	        this.port = parseIntOrDefault(propertyValue, 5439);
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("UseSSL"))
	    {
	        // false is the default passed here, while the field starts true when the property is
	        // absent.
	        this.useSsl = StringUtil.toBoolean(propertyValue, false);
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("SSLClientCertType"))
	    {
	        this.sslClientCertType = StringUtil.parseCertStoreType(propertyValue);
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("SSLClientCert"))
	    {
	        this.sslClientCert = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("SSLClientCertPassword"))
	    {
	        this.sslClientCertPassword = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("SSLClientCertSubject"))
	    {
	        this.sslClientCertSubject = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("SSLServerCert"))
	    {
	        this.sslServerCert = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("FirewallServer"))
	    {
	        this.firewallServer = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("FirewallUser"))
	    {
	        this.firewallUser = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("FirewallPassword"))
	    {
	        this.firewallPassword = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("FirewallPort"))
	    {
	        this.firewallPort = parseIntOrDefault(propertyValue, 0);
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("FirewallType"))
	    {
	        this.firewallType = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("Timeout"))
	    {
	        this.timeout = parseIntOrDefault(propertyValue, 10);
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("ConcurrentQueryTimeout"))
	    {
	        this.concurrentQueryTimeout = parseIntOrDefault(propertyValue, 5);
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("UseSSH"))
	    {
	        this.useSsh = StringUtil.toBoolean(propertyValue, false);
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("SSHAuthMode"))
	    {
	        this.sshAuthMode = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("SSHClientCertType"))
	    {
	        this.sshClientCertType = StringUtil.parseCertStoreType(propertyValue);
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("SSHClientCert"))
	    {
	        this.sshClientCert = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("SSHClientCertPassword"))
	    {
	        this.sshClientCertPassword = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("SSHClientCertSubject"))
	    {
	        this.sshClientCertSubject = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("SSHServer"))
	    {
	        this.sshServer = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("SSHPort"))
	    {
	        this.sshPort = parseIntOrDefault(propertyValue, 0);
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("SSHUser"))
	    {
	        this.sshUser = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("SSHPassword"))
	    {
	        this.sshPassword = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("SSHServerFingerPrint"))
	    {
	        this.sshServerFingerPrint = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("server_version"))
	    {
	        this.serverVersion = propertyValue;
	        // For example, "8.0.2" gives major 8 and minor 0, "8.1" gives 8 and 1, "9.3" gives 9
	        // and 1, and a non-numeric first part gives major 7. A null split leaves both numbers
	        // unchanged.
	        String[] verList = StringUtil.split(propertyValue, ".");
	        if (verList != null)
	        {
	            if (verList.length > 0)
	            {
	                this.serverMajorVersion = parseIntOrDefault(verList[0], 7);
	            }
	
	            this.serverMinorVersion = 1;
	            if (serverMajorVersion == 8 && verList.length > 1)
	            {
	                String minVer = verList[1];
	                if (!StringUtil.isNullOrEmpty(minVer) && minVer.startsWith("0"))
	                {
	                    this.serverMinorVersion = 0;
	                }
	            }
	        }
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("BrowsAbleSchemas"))
	    {
	        this.browsableSchemas = splitList(propertyValue);
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("TimeZone"))
	    {
	        clientTimeZone = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("servertimezone"))
	    {
	        serverTimeZone = propertyValue;
	        return;
	    }
	    else if (propertyName.equalsIgnoreCase("convertdatetimetogmt"))
	    {
	        this.convertDateTimeToGmt = StringUtil.toBoolean(propertyValue, false);
	        return;
	    }
		else if (propertyName.equalsIgnoreCase("Visibility"))
		{
			parsePrivilegeRestrictions(propertyValue);
			return;
		}
	    else if (propertyName.equalsIgnoreCase("IgnoredSchemas"))
	    {
	        this.ignoredSchemas = splitList(propertyValue);
	        return;
	    }
		else if (propertyName.equalsIgnoreCase("FetchResultSetMetadata"))
		{
			fetchResultSetMetadata = StringUtil.toBoolean(propertyValue, false);
			return;
		}
		else if (propertyName.equalsIgnoreCase("StripOutNulls"))
		{
			stripOutNulls = StringUtil.toBoolean(propertyValue, false);
			return;
		}
	    else if (propertyName.equalsIgnoreCase("BypassSessionInitialization"))
	    {
	        this.bypassSessionInitialization = StringUtil.toBoolean(propertyValue, false);
	        return;
	    }
		else if (propertyName.equalsIgnoreCase("CancelPendingStatement"))
		{
			cancelPendingStatement = StringUtil.toBoolean(
					propertyValue,
					false);
			return;
		}
		else if (propertyName.equalsIgnoreCase("FlushSessionBuffersPool"))
		{
			flushSessionBuffersPool = StringUtil.toBoolean(
					propertyValue,
					false);
			return;
		}
		else if (propertyName.equalsIgnoreCase("MaxConnectionBuffers"))
		{
			maxConnectionBuffers = StringUtil.toInt(propertyValue);
			if (maxConnectionBuffers < 0)
			{
				maxConnectionBuffers = 0;
			}
			return;
		}
		// staging modes support
		else if (propertyName.equalsIgnoreCase("S3Bucket"))
		{
			s3Bucket = stripS3Prefix(propertyValue);
			if (!StringUtil.equalsIgnoreCase(
					s3Bucket,
					propertyValue))
			{
				connectionProperties.setProperty("S3Bucket", s3Bucket);
			}
			return;
		}
		else if (propertyName.equalsIgnoreCase("S3BucketFolder"))
		{
			s3BucketFolder = propertyValue;
			return;
		}
		else if (propertyName.equalsIgnoreCase("InsertMode"))
		{
			// registered insert modes
			String[] modes = (String[])JdbcProperties.INSTANCE.get(JdbcProperties.Key.StagingInsertModes);
			if (modes != null)
			{
				for (String mode : modes)
				{
					if (StringUtil.equalsIgnoreCase(
							propertyValue,
							mode))
					{
						// cloning staging data processor
						StagingProcessor proto = (StagingProcessor)JdbcProperties.INSTANCE.get(JdbcProperties.Key.StagingProcessor);
						if (proto != null)
						{
							stagingProcessor = proto.copy();
						}
						break;
					}
				}
			}
			return;
		}
		else if (propertyName.equalsIgnoreCase("UseUIDForStaging"))
		{
			useUidForStaging = StringUtil.toBoolean(propertyValue, false);
			return;
		}
		else if (propertyName.equalsIgnoreCase("BrowsePartitions"))
		{
			// true is the default passed here.
			browsePartitions = StringUtil.toBoolean(
					propertyValue,
					true);
			return;
		}else if (propertyName.equalsIgnoreCase("crdb_version"))
		{
			// Save the crdb version
			crdbVersion = propertyValue;
			return;
		}
		else if (propertyName.equalsIgnoreCase("IncludeTableTypes"))
		{
			includeTableTypes = StringUtil.toBoolean(
					propertyValue,
					true);
			return;
		}else if (propertyName.equalsIgnoreCase("SupportUnboundedColumns"))
		{
			supportUnboundedColumns = StringUtil.toBoolean(
					propertyValue,
					true);
			return;
		}else if (propertyName.equalsIgnoreCase("SupportNativeDataType"))
		{
			// Nothing is stored on this object; the flag is passed only to a TypeMapper extension
			// that is a NativeTypeMapper.
			boolean supportNativeDataType = StringUtil.toBoolean(
					propertyValue,
					false);
			if (connectionProperties instanceof ConnectionProperties)
			{
				TypeMapper tk = (TypeMapper)connectionProperties.getExtension(
						TypeMapper.class);
				if (tk instanceof NativeTypeMapper)
				{
					((NativeTypeMapper)tk).setSupportNativeDataType(supportNativeDataType);
					return;
				}
			}
			return;
		}
		else if (propertyName.equalsIgnoreCase("BlockParallelStageUpload"))
		{
			blockParallelStageUpload = StringUtil.toBoolean(
					propertyValue,
					false);
			return;
		}
		else if (propertyName.equalsIgnoreCase("FetchSize"))
		{
			fetchSize = StringUtil.toIntOrDefault(propertyValue, 0);
			if (fetchSize < 0)
			{
				fetchSize = 0;
			}
			return;
		}
		else if (propertyName.equalsIgnoreCase("IgnoreTypes"))
		{
			// Only sets flags and never clears them. For example, "uuid,timetz" sets both;
			// "uniqueidentifier" also counts as UUID.
			String[] list = StringUtil.splitByChar(propertyValue, ',');
			for (int i = 0; i < list.length; i++)
			{
				if (StringUtil.equalsIgnoreCase(list[i], "UUID") || StringUtil.equalsIgnoreCase(list[i], "uniqueidentifier"))
				{
					ignoreUuidTypes = true;
				}
				if (StringUtil.equalsIgnoreCase(list[i], "time") 
					|| StringUtil.equalsIgnoreCase(list[i], "timetz") 
					|| StringUtil.equalsIgnoreCase(list[i], "time with time zone") 
					|| StringUtil.equalsIgnoreCase(list[i], "time without time zone"))
				{
					ignoreTimeTypes = true;
				}
			}
			return;
		}
		return;
	}
	
	private void applyProperty(String propertyName, String propertyValue) throws Exception
	{
		this.setProperty(propertyName, propertyValue);
	}
	
	private String stripS3Prefix(String bucketName)
	{
		// strip s3:// prefix
		if (!StringUtil.isNullOrEmpty(bucketName) 
			&& bucketName.length() > "s3://".length()
			&& StringUtil.equalsIgnoreCase(bucketName.substring(0, "s3://".length()), "s3://"))
		{
			return bucketName.substring("s3://".length());
		}
		return bucketName;
	}
	
	public String formatValue(Object value, StringBuilder safe)
	{
		return formatValue(value, safe, null);
	}
	
	/**
	 * Renders a value as literal text. With safe null it returns the text; otherwise it appends to
	 * safe and returns null. byte[] and ByteArrayInputStream become from_hex('...'), so bytes 0x01
	 * 0xAB give from_hex('01AB'). Other values go through the timestamp formatter, and null text
	 * becomes the word null.
	 */
	public String formatValue(Object value, StringBuilder safe, String format)
	{
		boolean returnResult = safe == null;
		if (value instanceof byte[])
		{
			StringBuilder sb = appendHexPrefix(returnResult ? new StringBuilder() : safe);
			byte[] b = (byte[])value;
			appendHex(sb, b, b.length);
			appendHexSuffix(sb);
			return returnResult ? sb.toString() : null;
		}
		if (value instanceof ByteArrayInputStream)
		{
			ByteArrayInputStream b = (ByteArrayInputStream)value;
			StringBuilder sb = appendHexPrefix(returnResult ? new StringBuilder() : safe);
			// The stream is copied in chunks of at most bufferChunkSize through a pooled buffer;
			// the finally returns the lease even when a read throws.
			BufferLease lease = borrowBuffer(bufferChunkSize);
			try
			{
				byte[] bytes = lease.getBytes();
				int readBytes = 0;
				// Stops when nothing is available or a read reports end of stream; appendHex
				// writes nothing for a count of -1.
				while (b.available() > 0 && readBytes >= 0)
				{
					readBytes = b.read(bytes, 0, Math.min(b.available(), bufferChunkSize));
					appendHex(sb, bytes, readBytes);
				}
			}
			finally
			{
				lease.release();
			}
			appendHexSuffix(sb);
			return returnResult ? sb.toString() : null;
		}
		// Uses the formatter's own format when no pattern is given or for a TypedValue of kind 2;
		// otherwise it uses the caller's pattern.
		String valTxt = (format == null || (value instanceof TypedValue && ((TypedValue)value).getKind() == 2)) ? getTimestampFormatter().format(value)
				: getTimestampFormatter().formatWithPattern(value, format);
		valTxt = valTxt == null ? "null" : valTxt;
		if (returnResult)
		{
			return valTxt;
		}
		safe.append(valTxt);
		return null;
	}
	
	private static StringBuilder appendHexPrefix(StringBuilder sb)
	{
		sb.append("from_hex(").append('\'');
		return sb;
	}
	
	private static StringBuilder appendHexSuffix(StringBuilder sb)
	{
		sb.append('\'').append(')');
		return sb;
	}
	
	/**
	 * The topic is tagged with the connection name as its source. Any failure inside logging is
	 * swallowed so that it can't break the calling query.
	 */
	public void log(int level, LogTopic topic, String msg, Object... p)
	{
		try
		{
			if (this.logger != null && this.logger.isEnabled(level, topic))
			{
				if (topic != null)
				{
					topic = topic.withSource(connectionName);
				}
				this.logger.log(level, topic, msg, p);
			}
		}
		catch (Exception e)
		{
		}
	}
	
	public ValueFormatter getTimestampFormatter()
	{
		return timestampFormatter;
	}
	
	public ValueFormatter getDateFormatter()
	{
		return dateFormatter;
	}
	
	public ServerInfo getServerInfo()
	{
		return serverInfo;
	}
	
	/**
	 * Only non-chained queries must take the one-permit queryLock; chained ones skip straight to
	 * becoming currentQuery. While the permit is busy it polls about every 100 ms, watches the
	 * holder for cancel flags and stalls, and fails with ChannelAcquireException or
	 * QueryAbortedException. Once the permit is held, it checks the connection, attaches the
	 * response handler and runs any pending parent cleanup.
	 */
	public ResponseHandler acquireChannel(QueryRequest query) throws Exception
	{
		if (inCleanup)
		{
			return this.responseHandler;
		}
		if (!query.isChained())
		{
			int iterations = 0;
			int emptyResponses = 0;
			int prefetchId = 0;
			int qidLastTM = 0;
			// as long as the lock cannot be acquired proceed if pending query lifetime expired
			while (!ProtocolUtil.tryAcquire(queryLock))
			{
				// A waiting query that was aborted stops with QueryAbortedException only when its
				// info is a SqlQueryInfo; other kinds keep waiting.
				QueryInfo asyncQueryInfo = query.getInfo();
				if (asyncQueryInfo.isAborted())
				{
					if (asyncQueryInfo instanceof SqlQueryInfo)
					{
						throw new QueryAbortedException(((SqlQueryInfo)asyncQueryInfo).getSql());
					}
				}
				QueryRequest lastQuery = currentQuery;
				String queryName = lastQuery != null ? lastQuery.getInfo().getStatementName() : null;
				// Registers the holder's statement name, lowercased, with flag false. If a cancel
				// has already set the flag to true, the entry is removed and this waiter fails.
				if (!StringUtil.isNullOrEmpty(queryName))
				{
					synchronized (pendingStatements)
					{
						if (pendingStatements.containsKey(queryName.toLowerCase()))
						{
							if (pendingStatements.get(queryName.toLowerCase())) // was cancelled yet
							{
								pendingStatements.remove(queryName.toLowerCase()); // silently remove it
								throw new ChannelAcquireException(false /* Nothing to cancel */);
							}
						}
						else
						{
							pendingStatements.put(queryName.toLowerCase(), false);
						}
					}
				}
				if (lastQuery != null)
				{
					emptyResponses = 0;
					if (lastQuery.isChained())
					{
						// Counts polls while the same chained serial holds the channel, resetting
						// on a new serial. With timeout 5 the counter reaches 50 after about 5 s
						// and the holder is drained; at 70 (about 7 s) this query gives up.
						int qid = lastQuery.getSerial();
						if (qid == qidLastTM)
						{
							if (prefetchId++ == (concurrentQueryTimeout * 10))
							{
								// drain the pending query
								QueryInfo query4log = lastQuery.getInfo();
								ProtocolUtil.log(
										5,
										this,
										query4log instanceof SqlQueryInfo ? "Forced draining for pending concurrent query: "
												+ ((SqlQueryInfo)query4log).getSql() : "Forced draining.");
								lastQuery.drain();
							}
							else if (prefetchId == ((concurrentQueryTimeout + 2) * 10))
							{
								// give up waiting
								QueryInfo query4log = query.getInfo();
								String message = query4log instanceof SqlQueryInfo ? "Concurrent queries timeout expired. Forced query interruption: "
										+ ((SqlQueryInfo)query4log).getSql() : "Concurrent queries timeout expired. Forced interruption.";
								throw new ChannelAcquireException(false /* Nothing to cancel */, message);
							}
						}
						else
						{
							prefetchId = 0;
						}
						qidLastTM = lastQuery.getSerial();
					}
				}
				else
				{
					emptyResponses++;
					if (emptyResponses % 20 == 20)
					{
						ProtocolUtil.log(5, this, "Communication channel acquired forcibly");
						break;
					}
					Thread.sleep(100);
				}
				Thread.sleep(100);
			}
			// After the permit is held, a stream that is no longer connected fails the acquire
			// with the flag set to true.
			if (!this.pgStream.isConnected())
			{
				// The system issue happened and the lock is not going to be released
				throw new ChannelAcquireException(true /* connection on the edge */);
			}
			// attach response handler
			initResponseHandler();
		
			// check out-of-cleanup completion
			QueryInfo asyncQueryInfo = query.getInfo().getParentInfo();
			if (asyncQueryInfo != null)
			{
				QueryInfo lastQueryInfo = null;
				if (currentQuery != null)
				{
					lastQueryInfo = currentQuery.getInfo().getParentInfo() != null
							? currentQuery.getInfo().getParentInfo() : currentQuery.getInfo();
				}
				if (lastQueryInfo != asyncQueryInfo)
				{
					// Some cleanup performed, finalize.
					inCleanup = true;
					try
					{
						asyncQueryInfo.prepareCleanup();
						ProtocolUtil.request(asyncQueryInfo).execute();
					}
					finally
					{
						inCleanup = false;
					}
				}
			}
		}
		// Set for chained queries too, so cancels and stall detection see the latest one.
		currentQuery = query;
		return responseHandler;
	}
	
	/**
	 * Non-chained queries, or any query when force is set, drop their pending entry and give back
	 * the permit. Chained ones return early because they never took it, and nothing happens during
	 * cleanup because the outer query still holds the permit.
	 */
	public void releaseQuery(QueryRequest query, boolean force)
	{
		if (inCleanup)
		{
			return;
		}
		if (!force)
		{
			if (query.isChained())
			{
				// chained queries do not hold the lock
				return;
			}
		}
		// remove pending statement
		String queryName = query.getInfo().getStatementName();
		if (!StringUtil.isNullOrEmpty(queryName))
		{
			synchronized (pendingStatements)
			{
				pendingStatements.remove(queryName.toLowerCase());
			}
		}
		ProtocolUtil.release(queryLock);
	}
	
	/**
	 * Sets every registered name's flag to true, so a thread waiting behind that statement fails
	 * on its next poll in acquireChannel.
	 */
	private void markPendingCancelled()
	{
		// mark all pending statements as cancelled
		synchronized (pendingStatements)
		{
			String[] statements = new String[pendingStatements.size()];
			int idx = 0;
			for (String s : pendingStatements.keySet())
			{
				statements[idx++] = s;
			}
			for (int i = 0; i < statements.length; i++)
			{
				pendingStatements.put(
						statements[i],
						true);
			}
		}
	}
	
	/**
	 * With a null id, it marks all pending names as cancelled and cancels the current query. A
	 * name equal to the current statement's (ignoring case) cancels that query; any other name
	 * only flips the flag of an existing pending entry. Without a connected stream it does
	 * nothing.
	 */
	private void cancelStatementByName(String statementId)
	{
		synchronized (queryLock)
		{
			// Don't send cancel request without connection
			if (!getPgStream().isConnected())
			{
				return;
			}
			QueryRequest query = currentQuery;
			if (statementId == null)
			{
				// cancel all
				markPendingCancelled();
				if (query != null)
				{
					query.cancel();
				}
				return;
			}
			boolean cancelCurrent = false;
			if (query != null)
			{
				cancelCurrent = StringUtil.equalsIgnoreCase(
						statementId,
						query.getInfo().getStatementName());
			}
			if (cancelCurrent)
			{
				query.cancel();
				return;
			}
			else
			{
				// mark the waiting statement as cancelled
				synchronized (pendingStatements)
				{
					if (pendingStatements.containsKey(statementId.toLowerCase()))
					{
						pendingStatements.put(
								statementId.toLowerCase(),
								true);
					}
				}
			}
		}
	}
	
	/**
	 * Runs the startup again; openConnection keeps an existing stream object rather than creating
	 * one. The recorded error is then cleared.
	 */
	public void reset() throws Exception
	{
		initializeSession();
		errorMessage = null;
	}
	
	/**
	 * Prepares the executor for the next statement of a data access: clears the error of the
	 * previous one. Unlike reset(), the session is not initialized again.
	 */
	public void reset(String sql)
	{
		errorMessage = null;
	}
	
	/**
	 * Drops the cached metadata (the schema names); a statement text names no cache of its own
	 * here.
	 */
	public void clearCaches(String statementText)
	{
		cachedSchemaNames = null;
	}
	
	/**
	 * Creates the batch that INSERT rows of a data access are added to.
	 */
	public PendingBatch createInsertBatch(ResultHandler handler)
	{
		return stagingProcessor != null ? new StagingBatch(handler) : new PendingBatch(handler);
	}
	
	public boolean supportsExtendedTableTypes()
	{
		return isIncludeTableTypes();
	}

	/**
	 * Reports whether rows are available, after raising the error recorded for the channel if any.
	 */
	public boolean hasMoreData(boolean available) throws Exception
	{
		return throwIfError(available);
	}
	
	/**
	 * With FlushSessionBuffersPool set, drops the buffers pooled for parameter streams.
	 */
	public void flushSessionBuffers()
	{
		if (flushSessionBuffersPool)
		{
			// The new pool has the same three sizes as the first one.
			bufferPool = new BufferPool(bufferChunkSize, bufferChunkSize * 8, bufferChunkSize * 64);
		}
	}
	
	/**
	 * Statements get server-side names only with the extended query protocol.
	 */
	public boolean usesNamedStatements()
	{
		return extendedQueryEnabled;
	}
	
	public QueryExecutorImpl getSettings()
	{
		return this;
	}
	
	/**
	 * The MaxRows setting of the connection; -1 for no limit.
	 */
	public int getRowLimit()
	{
		// An unparseable MaxRows also gives -1.
		return parseIntOrDefault(connectionProperties.getProperty("MaxRows"), -1);
	}
	
	/**
	 * Records "OK" unless an error is already recorded. On failure it cancels every statement, the
	 * current one included; otherwise it only marks waiters cancelled. terminate sends the
	 * termination message only when hasException is true.
	 */
	public void finishQuery(boolean hasException)
	{
		if (errorMessage == null)
		{
			errorMessage = "OK";
		}
		if (hasException)
		{
			cancelStatement(null /* cancel all statements */);
		}
		else
		{
			markPendingCancelled();
		}
		terminate(hasException);
	}
	
	public void cancelStatement(String queryName)
	{
		cancelStatementByName(queryName);
	}
	
	/**
	 * Returns the fixed ConnectorDefaults table when one exists. Otherwise it loads once for the
	 * whole JVM under typeInfoLock: it selects oid and typname for 'void', 'record' and the first
	 * element of each ColumnsResultSet.typeRows row. Threads arriving during a load block on the
	 * lock and then get the loaded map. On failure both maps go back to null so the next call
	 * tries again.
	 */
	public Hashtable<String, String> getTypeNames() throws Exception
	{
		if (ConnectorDefaults.TYPE_NAMES != null)
		{
			// predefined type names
			return ConnectorDefaults.TYPE_NAMES;
		}
		synchronized (typeInfoLock)
		{
			if (oidToTypeName != null)
			{
				return oidToTypeName;
			}
			oidToTypeName = new Hashtable<String, String>();
			typeNameToOid = new Hashtable<String, Integer>();
			loadingTypes = true;
			try
			{
				StringBuilder query = new StringBuilder("SELECT oid, typname from pg_type WHERE typname IN ('void','record'");
				for (Object row : ColumnsResultSet.typeRows)
				{
					// Each name goes between single quotes, and the IN list compares names
					// case-sensitively.
					query.append(",'").append(((Object[])row)[0]).append("'"); // case sensitive
				}
				query.append(")");
				ResultCursor result = (ResultCursor)executeQuery(query.toString());
				try
				{
					while (result.next())
					{
						Object oid = ((ResultTuple)result).getValue(0);
						Object name = ((ResultTuple)result).getValue(1);
						// oid as int
						Integer oidInt = (Integer)result.getObject(0, 4);
						oidToTypeName.put(
								oid.toString(),
								name.toString());
						typeNameToOid.put(
								name.toString(),
								oidInt);
					}
				}
				finally
				{
					result.closeAll();
				}
			}
			catch (Exception e)
			{
				oidToTypeName = null;
				typeNameToOid = null;
				throw e;
			}
			finally
			{
				loadingTypes = false;
			}
		}
		return oidToTypeName;
	}
	
	/**
	 * Returns the name of the type that oid's typbasetype points to, or "" when no row matches or
	 * the fixed table is in use.
	 */
	private String queryBaseTypeName(String oid) throws Exception
	{
		if (ConnectorDefaults.TYPE_NAMES != null)
		{
			// no need to query
			return "";
		}
		String baseTypeName = "";
		synchronized (typeInfoLock)
		{
			loadingTypes = true;
			try
			{
				StringBuilder query = new StringBuilder("SELECT tt.typname from pg_type t ");
				query.append("join pg_type tt ON t.typbasetype = tt.oid WHERE t.oid=").append(oid);
				ResultCursor result = (ResultCursor)executeQuery(query.toString());
				try
				{
					if (result.next())
					{
						Object type = ((ResultTuple)result).getValue(0);
						baseTypeName = type.toString();
					}
				}
				finally
				{
					result.closeAll();
				}
			}
			finally
			{
				loadingTypes = false;
			}
		}
		return baseTypeName;
	}
	
	/**
	 * Looks the oid up in the type map first. With ensureBaseType, it asks for the base type and
	 * stores the answer, storing "" when none is found, so repeat lookups of that oid return ""
	 * without querying.
	 */
	private String lookupTypeName(String typeId, boolean ensureBaseType) throws Exception
	{
		Hashtable<String, String> currentMap = getTypeNames();
		if (currentMap != null && currentMap.containsKey(typeId))
		{
			return currentMap.get(typeId);
		}
		if (ensureBaseType)
		{
			String baseTypeName = queryBaseTypeName(typeId);
			if (!StringUtil.isNullOrEmpty(baseTypeName))
			{
				currentMap.put(
						typeId,
						baseTypeName);
				return baseTypeName;
			}
			currentMap.put(
					typeId,
					"");
		}
		return "";
	}
	
	protected int getMaxResultBuffer()
	{
		return 16000000;
	}
	
	// creates the authenticator for the connection properties once
	private void initAuthenticator() throws Exception
	{
		if (authenticator != null)
		{
			return;
		}
		authenticator = ConnectorDefaults.createAuthenticator(connectionProperties);
	}
	
	public String getEffectiveUser() throws Exception
	{
		// When an authenticator exists it supplies both the user and the password, ignoring the
		// user/password properties.
		return authenticator == null ? username : authenticator.getUser();
	}
	
	public String getEffectivePassword() throws Exception
	{
		return authenticator == null ? password : authenticator.getPassword();
	}
	
	public String getDatabase()
	{
		return databaseName;
	}
	
	public String getCluster()
	{
		return clusterId;
	}
	
	public String getClientEncoding()
	{
		return clientEncoding;
	}
	
	public List<String[]> getSessionParameters() throws Exception
	{
		return getSessionSettings();
	}
	
	public ProtocolStream getPgStream()
	{
		return pgStream;
	}
	
	public int getTimeout()
	{
		return timeout;
	}
	
	//==================================================== Network ===========================================
	
	/**
	 * Open TCP stream to server used to issue queries.
	 */
	private void openConnection() throws Exception
	{
		// Returns at once when a stream object exists, whether or not it is still connected.
		if (pgStream != null)
		{
			return;
		}
		// Open a TCP socket to this connection
		pgStream = new ProtocolStream(
				host,
				port);
		
		if (connectionProperties != null)
		{
			// The stream sees the IntConfig defaults that applyConnectionProperties wrote into the
			// properties.
			pgStream.applyProperties(connectionProperties);
		}
		
		// SSH Tunneling parameters
		if (useSsh)
		{
			pgStream.setUseSsh(true);
			pgStream.setSshServer(sshServer);
			pgStream.setSshPort(sshPort);
			pgStream.setSshUser(sshUser);
			// The SSH password is sent when the auth mode is empty or "Password"; a client
			// certificate is set only in PUBLIC_KEY mode.
			if (StringUtil.isNullOrEmpty(sshAuthMode) || StringUtil.equalsIgnoreCase(
					"Password",
					sshAuthMode))
			{
				pgStream.setSshPassword(sshPassword);
			}
			pgStream.setSshServerFingerPrint(sshServerFingerPrint);
			if (logLevel >= 5)
			{
				pgStream.enableSshTrace();
			}
			if (!StringUtil.isNullOrEmpty(sshClientCert) && StringUtil.equalsIgnoreCase(
					"PUBLIC_KEY",
					sshAuthMode))
			{
				pgStream.setSshClientCert(
						sshClientCertType,
						sshClientCert,
						sshClientCertPassword,
						sshClientCertSubject);
			}
			if (!StringUtil.isNullOrEmpty(sshAuthMode))
			{
				pgStream.setSshAuthMode(sshAuthMode);
			}
		}
		else
		{
			pgStream.setConfig("ReduceMemoryAllocation=true");
		}
	
		// Only index 0 listens, so onConnectionClosed reaches the main executor alone.
		if (connectionIndex == 0)
		{
			// receive connection events
			pgStream.setEventListener(this);
		}
		// Firewall parameters
		if (!StringUtil.isNullOrEmpty(firewallServer))
		{
			pgStream.setFirewallHost(firewallServer);
			pgStream.setFirewallPort(firewallPort);
			if (!StringUtil.isNullOrEmpty(firewallUser))
			{
				pgStream.setFirewallUser(firewallUser);
				pgStream.setFirewallPassword(firewallPassword);
			}
			// Firewall type
			String type = firewallType == null ? "" : firewallType;
			// "none", "tunnel", "socks4" and "socks5" map to 0 to 3. Any other or missing type
			// leaves the stream's own firewall type in place.
			if (type.equalsIgnoreCase("none"))
			{
				pgStream.setFirewallType(0);
			}
			else if (type.equalsIgnoreCase("tunnel"))
			{
				pgStream.setFirewallType(1);
			}
			else if (type.equalsIgnoreCase("socks4"))
			{
				pgStream.setFirewallType(2);
			}
			else if (type.equalsIgnoreCase("socks5"))
			{
				pgStream.setFirewallType(3);
			}
		}
		// SSL parameters
		if (useSsl)
		{
			if (!StringUtil.isNullOrEmpty(sslClientCert))
			{
				pgStream.setSslClientCert(
						sslClientCertType,
						sslClientCert,
						sslClientCertPassword,
						sslClientCertSubject);
			}
			pgStream.setSslServerCert(sslServerCert);
			// EXPLICIT starts TLS within the protocol exchange; NONE turns it off.
			pgStream.setSslStartMode("EXPLICIT");
		}
		else
		{
			pgStream.setSslStartMode("NONE");
		}
		if (useSsh && !StringUtil.isNullOrEmpty(sshClientCert) && StringUtil.equalsIgnoreCase(
				"PUBLIC_KEY",
				sshAuthMode))
		{
			pgStream.setSshClientCert(
					sshClientCertType,
					sshClientCert,
					sshClientCertPassword,
					sshClientCertSubject);
		}
	
		pgStream.setName(connectionName);
		pgStream.setLogger(logger);
		pgStream.setTimeout(timeout);
		// The check after setConnected(true) turns a failed connect into ConnectionFailedException
		// before any SSH tunnel starts.
		pgStream.setConnected(true);
		if (!pgStream.isConnected())
		{
			throw new ConnectionFailedException("The connection fails.");
		}
	
		if (useSsh)
		{
			pgStream.startSshTunnel();
		}
	}
	
	/**
	 * Terminate the connection
	 */
	private void terminate(boolean hasForeground)
	{
		// send the termination message only when requested and still connected
		if (hasForeground && pgStream.isConnected())
		{
			try
			{
				ProtocolUtil.request(
						new TerminateRequest(this)).execute();
			}
			catch (Exception e)
			{
				// ignore failures while terminating
			}
		}
		// The handler is detached and any SSH tunnel stopped whether or not a termination message
		// was sent; the stream object itself is kept.
		clearResponseHandler();
		if (useSsh)
		{
			pgStream.stopSshTunnel();
		}
		pgStream.setConnected(false);
	}
	
	public ResultCursor executeQuery(String query) throws Exception
	{
		return executeWithFlags(
				query,
				QueryMode.Any);
	}
	
	/**
	 * Internal queries pass no parameters, transaction type 0 and false for autoCommit, and are
	 * built through this executor's own createStatement.
	 */
	ResultCursor executeWithFlags(String query, QueryMode flags) throws Exception
	{
		return startQuery(
				this,
				QueryFlags.DEFAULT
						.forMode(flags),
				query,
				null,
				0,
				false /* Internal call */);
	}
	
	public ResultCursor startQuery(
			StatementFactory executor,
			QueryOptions flags,
			String sql,
			ParameterList parameters,
			int tranType,
			boolean autoCommit) throws Exception
	{
		// The statement comes from the given factory with this executor attached, and it is
		// returned as the cursor.
		QueryStatement ps = executor.createStatement(
				sql,
				parameters,
				tranType,
				this,
				flags);
		ps.setAutoCommit(autoCommit);
		return ps;
	}
	
	/**
	 * Only in manual-commit mode, and only when outside a block, it issues BEGIN before the
	 * statement. Statements that begin with ROLLBACK, BEGIN or COMMIT after uppercasing are
	 * skipped, so "commit" doesn't open a new block.
	 */
	public void ensureTransaction(String query) throws Exception
	{
		// If no need in transaction then silently ignore this step.
		if (autoCommit)
		{
			return;
		}
		if (query != null)
		{
			String cmd = query.toUpperCase();
			if (cmd.startsWith("ROLLBACK") || cmd.startsWith("BEGIN")
					|| cmd.startsWith("COMMIT"))
			{
				return;
			}
		}
		if (getTransactionState() == TransactionState.OutOfBlock)
		{
			executeQuery("BEGIN");
		}
	}
	
	//--------------------- Transaction Management ---------------------
	
	public void beginTransaction() throws Exception
	{
		executeQuery("BEGIN");
	}
	
	public void commitTransaction() throws Exception
	{
		executeQuery("COMMIT");
	}
	
	public void rollbackTransaction() throws Exception
	{
		executeQuery("ROLLBACK");
	}
	
	/**
	 * Turning auto-commit back on inside an open block commits first. Turning it off sends
	 * nothing; ensureTransaction opens the block before the next statement.
	 */
	public void setAutoCommit(boolean value) throws Exception
	{
		if (value && !autoCommit && getTransactionState() != TransactionState.OutOfBlock)
		{
			commitTransaction();
		}
		autoCommit = value;
	}
	
	public boolean getAutoCommit()
	{
		return autoCommit;
	}
	
	/**
	 * getAutoCommit and getTransactionState under the names the query steps use.
	 */
	public boolean isAutoCommit()
	{
		return autoCommit;
	}
	
	TransactionState getTransactionMode()
	{
		return getTransactionState();
	}
	
	void setTransactionState(TransactionState state)
	{
		transactionState = state;
	}
	
	TransactionState getTransactionState()
	{
		return transactionState;
	}
	
	/**
	 * Names are deduplicated through a Hashtable, so their order is the table's, not the server's.
	 * The cached array is reused until clearCaches.
	 */
	public SchemaName[] getSchemaNames() throws Exception
	{
		if (cachedSchemaNames != null)
		{
			return SchemaName.fromNames(cachedSchemaNames);
		}
		
		SchemaInfo[] schemaInfos = getSchemaInfos();
		Hashtable<String, String> unique = new Hashtable<String, String>();
		for (SchemaInfo si : schemaInfos)
		{
			String sn = si.getName();
			unique.put(
					sn,
					sn);
		}
		String[] schemaNames = new String[unique.size()];
		int idx = 0;
		for (String n : unique.values())
		{
			schemaNames[idx++] = n;
		}
		cachedSchemaNames = schemaNames;
		return SchemaName.fromNames(schemaNames);
	}
	
	public SchemaInfo[] getSchemaInfos() throws Exception 
	{
		return new SchemaLoader(this).load();
	}
	
	public TableInfo[] getTables(String schemaName, String objectName, List<String> tableTypes)
			throws Exception
	{
		return new TableMetadataQuery(schemaName, objectName, this, tableTypes).getTables(includeTableTypes);
	}
	
	public RoutineInfo[] getFunctions(String schemaName, String objectName) throws Exception
	{
		return new ColumnsResultSet(schemaName, objectName, null, this).loadColumns();
	}
	
	public void loadColumnDefs(String schemaName, String tableName, Hashtable<String, ColumnInfo> forDefs)
			throws Exception
	{
		// Columns are read through the secondary executor, not through this executor's channel.
		ColumnMetadataQuery colLoader = new ColumnMetadataQuery(schemaName, getSecondaryExecutor(EXECUTOR_COLUMNS));
		colLoader.fetchColumns(tableName, forDefs);
	}
	
	/**
	 * Returns "" while types are loading, and for an empty oid or "0". A cache hit returns the
	 * name. When the name is missing and ensureBaseType is set, the secondary executor asks for
	 * the base type; without it, "" comes back.
	 */
	public String getServerSetting(String typeId, boolean ensureBaseType) throws Exception
	{
		if (loadingTypes || StringUtil.isNullOrEmpty(typeId) || StringUtil.equalsIgnoreCase(
				typeId,
				"0"))
		{
			return "";
		}
		String typeName = lookupTypeName(typeId, false);
		if (!StringUtil.isNullOrEmpty(typeName))
		{
			return typeName;
		}
		if (!ensureBaseType)
		{
			return "";
		}
		return getSecondaryExecutor(EXECUTOR_TYPES).lookupTypeName(typeId, true);
	}
	
	// CONSTANTS used below are defined in java.sql.Types interface
	public int getOidForSqlType(int sqlType) throws Exception
	{
		String typeName = "text"; // default type
	
		// map oid
		switch (sqlType)
		{
			case Types.TINYINT:
				typeName = "byte";
				break;
			case Types.BIGINT:
				typeName = "int8";
				break;
			case Types.BINARY:
				typeName = "bytea";
				break;
			case Types.NUMERIC:
			case Types.DECIMAL:
				typeName = "numeric";
				break;
			case Types.INTEGER:
				typeName = "int4";
				break;
			case Types.SMALLINT:
				typeName = "int2";
				break;
			case Types.FLOAT:
				typeName = "float4";
				break;
			case Types.DOUBLE:
				typeName = "float8";
				break;
			case Types.DATE:
				typeName = "date";
				break;
			case Types.TIME:
				typeName = "time";
				break;
			case Types.TIMESTAMP:
				typeName = "timestamp";
				break;
			default:
				break;
		}
		if (typeNameToOid != null && typeNameToOid.containsKey(typeName))
		{
			return typeNameToOid.get(typeName);
		}
		else
		{
			return 0;
		}
	}
	
	public IndexInfo[] getIndexes(String schemaName, String tableName) throws Exception
	{
		return (IndexInfo[])new IndexLoader(schemaName, tableName, this).load();
	}
	
	public ForeignKeyInfo[] getForeignKeys(String schemaName, String tableName, boolean reverseKey)
			throws Exception
	{
		return new ForeignKeyLoader(schemaName, tableName, reverseKey, this).load();
	}
	
	public RoutineInfo[] getProcedures(String schemaName, String objectName) throws Exception
	{
		return new ColumnsResultSet(schemaName, null, objectName, getSecondaryExecutor(EXECUTOR_PROCEDURES))
				.loadColumns();
	}
	
	public TableRef[] getColumnsForTables(
			String schemaName,
			String tableTypeFilter,
			Hashtable<TableRef, ColumnInfo[]> mapToCols) throws Exception
	{
		return new TableColumnLoader(schemaName, tableTypeFilter, this).load(mapToCols);
	}
	
	/**
	 * Flattens the per-table column arrays into one array; the table order follows the Hashtable.
	 */
	public ColumnInfo[] getAllColumns(String schemaName, String tableTypeFilter) throws Exception
	{
		Hashtable<TableRef, ColumnInfo[]> mapToCols = new Hashtable<TableRef, ColumnInfo[]>();
		getColumnsForTables(
				schemaName,
				tableTypeFilter,
				mapToCols);
		List<ColumnInfo> allColumns = new ArrayList<ColumnInfo>();
		for (ColumnInfo[] tc : mapToCols.values())
		{
			for (ColumnInfo c : tc)
			{
				allColumns.add(c);
			}
		}
		return allColumns.toArray(new ColumnInfo[allColumns.size()]);
	}
	
	public static boolean isSystemSchema(String schemaName)
	{
		// Compares names case-insensitively; null or empty is never a system schema.
		return !StringUtil.isNullOrEmpty(schemaName)
				&& (schemaName.equalsIgnoreCase("information_schema")
						|| schemaName.equalsIgnoreCase("pg_catalog"));
	}
	
	//--------------------- CONNECTION PROTOCOL ---------------------
	
	// attach client retrieving messages
	private void initResponseHandler() throws Exception
	{
		// Repeat calls keep the attached handler.
		if (responseHandler != null)
		{
			return;
		}
		responseHandler = new ResponseHandler(this);
		pgStream.setMessageHandler(responseHandler);
	}
	
	// detach client and let next executor to be applied
	private void clearResponseHandler()
	{
		pgStream.setMessageHandler((MessageHandler)null);
		if (responseHandler != null)
		{
			responseHandler.reset();
		}
		responseHandler = null;
	}
	
	// responsible for lazy secondary executor creation
	private QueryExecutorImpl getSecondaryExecutor(int role) throws Exception
	{
		// The role only matters on the first call; later calls return the same executor whatever
		// role they ask for. reset runs the startup on the new executor before it is used.
		if (secondaryExecutor != null)
		{
			return secondaryExecutor;
		}
		QueryExecutorImpl execImpl = executorFactory.createExecutor(
				connectionProperties,
				role);
		execImpl.reset(); // connection in secondary executor
		secondaryExecutor = execImpl;
		return secondaryExecutor;
	}
	
	public void closeSecondaryExecutor() throws Exception
	{
		if (secondaryExecutor == null)
		{
			return;
		}
		// finishQuery(true) cancels its statements and sends the termination message when it is
		// still connected.
		secondaryExecutor.finishQuery(true);
		secondaryExecutor = null;
	}
	
	public boolean throwIfError(boolean forFailure) throws Exception
	{
		// Null and "OK" (any case) mean no error; any other message is thrown. Otherwise the
		// argument is returned unchanged.
		if (errorMessage != null && !StringUtil.equalsIgnoreCase(
				errorMessage,
				"OK"))
		{
			throw new Exception(errorMessage);
		}
		return forFailure;
	}
	
	@Override
	public void onNotice(int type, String text)
	{
	}
	@Override
	public void onServerMessage(String severity, int messageType, String messageText)
	{
	}
	@Override
	public void onCopyData(byte[] data, boolean hasError)
	{
	}
	@Override
	public void onConnectionClosed(int code, String reasonText)
	{
		try
		{
			// An earlier error message is kept; otherwise the forced close is recorded, so the
			// next throwIfError raises it.
			errorMessage = errorMessage == null ? "Connection was forcibly closed" : errorMessage;
			if (connectionProperties instanceof ManagedConnectionProperties)
			{
				((ManagedConnectionProperties)connectionProperties).deactivate();
			}
		}
		catch (Exception e)
		{
			this.log(2, LogTopic.DEFAULT, "Connection deactivated : {0}", errorMessage);
		}
	}
	@Override
	public void onServerWarning(int severity, String reasonText){
	}
	@Override
	public void onIdle(){
	}
	@Override
	public void onRowData(
			byte[] body,
			String connId,
			String queryId,
			String tagFormat,
			boolean[] nullBitmap){
	}
	@Override
	public void onNoticeText(String text){
	}
	
	public int getServerMajorVersion()
	{
		return serverMajorVersion;
	}
	
	public int getServerMinorVersion()
	{
		return serverMinorVersion;
	}
	
	public Md5Encoder getMd5Encoder()
	{
		// Created on first use, from the registry when one is registered, else the default
		// encoder.
		if (md5Encoder == null)
		{
			md5Encoder = (Md5Encoder)JdbcProperties.INSTANCE.get(JdbcProperties.Key.MD5Encoder);
			if (md5Encoder == null)
			{
				md5Encoder = new DefaultMd5Encoder();
			}
		}
		return md5Encoder;
	}
	
	/**
	 * @return the decoder to transform server metadata specific for formats
	 */
	public ColumnMetadataDecoder getColumnMetadataDecoder()
	{
		return columnMetadataDecoder;
	}
	

	public String[] getVisibilityRestrictions()
	{
		return visibilityRestrictions;
	}
	
	public String[] getIgnoredSchemas()
	{
		return browsableSchemas == null ? ignoredSchemas : null; // schema browsing overrides schema filter
	}
	
	public String[] getBrowsableSchemas()
	{
		return browsableSchemas;
	}
	
	public boolean isBatchSupported()
	{
		return batchSupported;
	}
	
	public boolean supportsCursors()
	{
		return true;
	}


	/**
	 * Does nothing unless readonly is set. Unparsed text is split into statements and each parsed
	 * piece is checked in turn, while unparsed pieces pass. INSERT, DELETE, UPDATE, CALL and SP
	 * throw; every other type passes.
	 */
	public void checkReadOnly(SqlStatement sql) throws Exception
	{
		if (!this.readOnly)
		{
			return;
		}

		StatementType action = sql.getType();
		if (action == StatementType.UNPARSED) {
			for (SqlStatement sub : SqlStatement.split(sql.getText())) {
				if (sub.getType() != StatementType.UNPARSED)
					checkReadOnly(sub);
			}
			return;
		}
		else if (!(action.equals(StatementType.INSERT) || action.equals(StatementType.DELETE)
				|| action.equals(StatementType.UPDATE) || action.equals(StatementType.CALL)
				|| action.equals(StatementType.SP)))
		{
			return;
		}

		throw new Exception("INSERT, UPDATE, DELETE, and stored procedure queries not allowed in Readonly mode.");
	}
	
	@Override
	public QueryStatement createStatement(String sql, ParameterList protoTypes, int preparedTag, QueryExecutorImpl executor, QueryOptions flags)
	{
		// The statement is tied to this object, not to the executor argument.
		return new QueryStatement(sql, protoTypes, preparedTag, this, flags);
	}
	
	public boolean isFetchMetadataNeeded()
	{
		// needed while loading types or when result set metadata is not fetched
		return loadingTypes || !fetchResultSetMetadata;
	}
	
	public boolean isBypassSessionInitialization()
	{
		return bypassSessionInitialization;
	}
	
	/**
	 * Returns the namespace chain of the given oid, or null when the packages namespace is off,
	 * the oid is empty or no rows come back. The recursive query walks nspparent upward, and
	 * ordering by level descending puts the outermost name first: c inside b inside a gives [a, b,
	 * c].
	 */
	public String[] getSchemaParents(String schemaOid) throws Exception
	{
		if (!packagesNamespaceEnabled)
		{
			return null;
		}
	
		if (StringUtil.isNullOrEmpty(schemaOid))
		{
			return null;
		}
	
		// query that lists the namespace and its parents, outermost first
		String findParentQuery = String
				.format(
						"WITH RECURSIVE parent AS ("
								+ " SELECT oid, nspparent, nspname, 1 AS level from pg_catalog.pg_namespace "
								+ "WHERE oid=%s UNION ALL "
								+ " SELECT t.oid, t.nspparent, t.nspname, level+1 FROM parent INNER JOIN pg_catalog.pg_namespace t "
								+ "ON t.oid=parent.nspparent) SELECT nspname FROM parent ORDER BY level DESC",
						schemaOid);
	
		List<String> parents = new ArrayList<String>();
		ResultCursor resultSet = (ResultCursor)executeQuery(findParentQuery);
		try
		{
			while (resultSet.next())
			{
				parents.add((String)resultSet.getObject(
						0,
						12));
			}
		}
		finally
		{
			resultSet.closeAll();
		}
	
		if (parents.size() == 0)
		{
			return null;
		}
		return (String[])parents.toArray(new String[parents.size()]);
	}
	
	public boolean isStripOutNulls()
	{
		return stripOutNulls;
	}
	
	public boolean isCancelPending()
	{
		// Also true whenever a transaction block is open, even when the CancelPendingStatement
		// option is off.
		return cancelPendingStatement || getTransactionState() == TransactionState.InBlock;
	}
	
	public boolean isConvertDateTimeToGmt()
	{
		return convertDateTimeToGmt;
	}
	
	public BufferLease borrowBuffer(int size)
	{
		return bufferPool.borrow(size);
	}
	
	public ConnectionHelper createConnectionHelper() throws Exception
	{
		return new ConnectionHelper (
				connectionProperties);
	}
	
	public ConnectionProperties getConnectionProperties()
	{
		return connectionProperties;
	}
	
	public boolean isBrowsePartitionsEnabled()
	{
		// True when the option is on or the server reported any crdb_version.
		return browsePartitions || crdbVersion != null;
	}
	
	public boolean isIncludeTableTypes()
	{
		return includeTableTypes;
	}
	
	public boolean isSupportUnboundedColumns()
	{
		return supportUnboundedColumns;
	}
	
	public String getS3Bucket()
	{
		return s3Bucket;
	}

	public String getS3BucketFolder()
	{
		return s3BucketFolder;
	}
	
	public boolean isFetchSizeInBlock()
	{
		// cursor only used inside a transaction block
		return fetchSize > 0 && getTransactionState() == TransactionState.InBlock;
	}
	
	public int getFetchSize()
	{
		return fetchSize > 0 ? fetchSize : 0; // Fetch size 0 for no cursor in use or non-positive values
	}
	
	public StagingProcessor getStagingProcessor()
	{
		return stagingProcessor;
	}
	
	public boolean isQueryPassthrough(){
		return getBooleanOption(connectionProperties, "QueryPassthrough");
	}
	
	public int getMaxConnectionBuffers()
	{
		return maxConnectionBuffers;
	}
	
	/**
	 * The staging processor gets this executor attached on each call before it builds the handler.
	 */
	public ResultHandler createResultHandler(QueryOptions flags)
			throws Exception
	{
		if (stagingProcessor != null)
		{
			stagingProcessor.setExecutor(this);
			return stagingProcessor.createResultHandler(flags);
		}
		return new DefaultResultHandler(flags);
	}
	
	/**
	 * Does nothing for null or for the known database name. When the name is unknown, it asks the
	 * server for current_database() and adopts it if it matches the catalog. In every other case
	 * it throws; a failed query is logged and the shorter message is thrown.
	 */
	public void changeCatalog(String catalog) throws Exception {
	    // databaseName should usually be set
	    if(catalog == null){
	        return;
	    }
	    if(catalog.equals(databaseName)){
	      return;
	    }
	    String message = "Catalog cannot be changed.";
	    if(StringUtil.isNullOrEmpty(databaseName)){
	      ResultCursor result = (ResultCursor) executeQuery("select current_database()");
	      try{
	        if(result.next()){
	          String databaseName = (String) result.getObject(0, 12);
	          if(catalog.equals(databaseName)){
	            this.databaseName = databaseName;
	            return;
	          }
	        }
	        message += " New connection required to connect to a different database.";
	      }catch(Exception e){
	          this.log(2, LogTopic.DEFAULT, "Cannot access current database.");
	      }finally{
	          result.closeAll();
	      }
	    }
	    throw new Exception(message);
	}

	public String getTestConnectionQuery()
	{
		// A test query registered in JdbcProperties replaces the default one.
		String query = (String)JdbcProperties.INSTANCE.get(JdbcProperties.Key.TestConnectionQuery);
		if (query == null)
		{
			return "SELECT * FROM VERSION()";
		}
		return query;
	}
	
	public boolean isParallelStageUploadAllowed()
	{
		return !blockParallelStageUpload;
	}
	
	public boolean isUseUidForStaging()
	{
		return useUidForStaging;
	}
	
	public boolean isIgnoreUuidTypes(){
		return ignoreUuidTypes;
	}
	
	public boolean isIgnoreTimeTypes(){
		return ignoreTimeTypes;
	}
}
