/*
 * Builds a COPY statement that loads rows from a gzip-compressed CSV file in S3, and uploads that
 * file. buildStatement starts from the superclass text and turns rows from the front of the
 * command list into CSV until a buffer size limit is reached. It compresses that CSV, appends the
 * S3 path, region, credentials and CSV options, and hands the file to the connection's staging
 * processor. Rows that do not fit stay in the list for a later call. The same null marker is
 * written into the CSV and named in the NULL AS clause.
 */
package ObneTix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

class CopyStagingWriter
		extends BulkStatementWriter
		implements StagingAware {

	private static char NEWLINE = '\n';
	private static String S3_PREFIX = "s3://";
	private static String STAGING_SUFFIX = "_stg";
	private static String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss.fffzzz";

	private boolean stagingUsed;

	protected CopyStagingWriter(int cmdId, List<List<Object>> tupleToWrite, QueryExecutorImpl connMgr, RowSource dataToWrite)
			throws Exception {

		super(cmdId, tupleToWrite, connMgr, dataToWrite);
	}

	/**
	 * Example: stage name orders and part 3 give orders_stg_000003; with the UID option on, the
	 * unique id and an underscore are put in front. Parts above 999999 print wider than six
	 * digits.
	 */
	private String buildIndexedStagingName(String stageName, int part) {

		String ret = String.format("%s%s_%06d", stageName, STAGING_SUFFIX, part);
		boolean useUid = getOptions().isUseUidForStaging();
		if (useUid) {
			ret = String.format("%s_%s", getUniqueId(), ret);
		}
		return ret;
	}

	private String buildStagingName(String stageName) {
		String ret = String.format("%s%s", stageName, STAGING_SUFFIX);
		boolean useUid = getOptions().isUseUidForStaging();
		if (useUid) {
			ret = String.format("%s_%s", getUniqueId(), ret);
		}
		return ret;
	}

	@Override
	protected String getTargetText() {
		return super.getTargetText();
	}

	@Override
	protected String getCommandKeyword() {
		return "COPY ";
	}

	@Override
	protected String getFromKeyword() {
		return " FROM ";
	}

	/**
	 * Appends the S3 location, credentials and CSV options of the COPY command and hands the
	 * staged rows to the staging uploader.
	 */
	@Override
	protected StringBuilder buildStatement(
			int cmdId,
			List<List<Object>> commands,
			String fmtTables,
			NodeList<TableSource> results,
			QueryExecutorImpl connMgr) throws Exception {
		StringBuilder retval;
		retval = super.buildStatement(cmdId, commands, fmtTables, results, connMgr);

		// Marker written for NULL values.
		String sNull = getUniqueId().substring(0, 11).replace("-", "");

		InputStream bizzStream;
		// Runs before stagingUsed is set because it removes the rows it writes from commands, so
		// commands.size() below counts only rows left over for a later part.
		bizzStream = buildStagingStream(commands, connMgr, sNull);
		stagingUsed = connMgr.isParallelStageUploadAllowed() && cmdId == 1 && commands.size() > 0;

		// Generate the file names using the stage name, and a 6 digit part number.
		String stageName = StringUtil.replaceAll(fmtTables, "[^A-Za-z0-9-_'\\!\\(\\)\\*]", "_");
		// The command id serves as the part number, so command 1 writes part 000001.
		String stageFileName = buildIndexedStagingName(stageName, cmdId);
		String combinedFileName = buildStagingName(stageName);

		// S3 location of the staged data.
		ConnectionSettings mcp = connMgr.getConnectionProperties();
		String strAWSBucket = connMgr.getS3Bucket();
		String strAWSBucketFolder = connMgr.getS3BucketFolder();
		retval.append("'").append(S3_PREFIX).append(strAWSBucket).append("/");
		if (!StringUtil.isNullOrEmpty(strAWSBucketFolder)) {
			retval.append(strAWSBucketFolder).append("/");
		}
		// When staging is used the path names the combined file rather than this part.
		retval.append(stagingUsed ? combinedFileName : stageFileName)
				.append("' ");

		// Region where the bucket is located.
		String strAWSRegion = mcp.getProperty("AWSRegion");
		if (!StringUtil.isNullOrEmpty(strAWSRegion)) {
			retval.append("REGION '")
					.append(SqlLiterals.escape(S3Signer.regionEndpoint(strAWSRegion)))
					.append("' ");
		}

		// Credentials: access keys in S3Staging mode, otherwise an IAM role.
		String strInsertMode = mcp.getProperty("InsertMode");
		// Only InsertMode S3Staging selects access keys; otherwise IAM_ROLE is written, as default
		// when the role property is empty or equals default.
		if (StringUtil.isEqual(strInsertMode, "S3Staging")) {
			retval.append("access_key_id '")
					.append(mcp.getProperty("AWSAccessKey"))
					.append("' ");
			retval.append("secret_access_key '")
					.append(mcp.getProperty("AWSSecretKey"))
					.append("' ");
		} else {
			retval.append("IAM_ROLE ");
			String strIAMRole = mcp.getProperty("RedshiftToS3RoleARN");
			if (StringUtil.isNullOrEmpty(strIAMRole) || StringUtil.isEqual(strIAMRole, "default")) {
				retval.append("default ");
			} else {
				retval.append("'").append(strIAMRole).append("' ");
			}
		}

		// Add the rest of the fields that are needed.
		retval
				.append(" FORMAT CSV GZIP")
				.append(" QUOTE '''' ")
				.append("DELIMITER ',' ")
				.append("DATEFORMAT AS ")
				.append("'auto' ")
				.append("NULL AS '").append(sNull).append("'");

		StagingUploader stageProc = connMgr.getStagingProcessor();
		// The combined file is registered only when staging is used and file names carry no unique
		// id.
		if (stagingUsed && !getOptions().isUseUidForStaging()) {
			stageProc.addCombinedFile(combinedFileName);
		}

		// The upload receives the indexed part name even when the statement points at the combined
		// name.
		stageProc.upload(
				this,
				stageFileName,
				bizzStream,
				connMgr.isParallelStageUploadAllowed());

		return retval;

	}

	/**
	 * Each row is appended and the buffer length is checked against a limit computed from the
	 * buffer and a running row index. A row that crosses the limit is cut back off and left in
	 * commands, so if the first row alone is too large the stream is empty and nothing is removed.
	 * The text is encoded with the client encoding before compression.
	 */
	private InputStream buildStagingStream(
			List<List<Object>> commands,
			QueryExecutorImpl connMgr,
			String sNull
	) throws Exception {
		StringBuilder temp = new StringBuilder();
		int stagingIndex = 0;
		BufferSizeCalculator memCalc = new BufferSizeCalculator(connMgr.getMaxResultBuffer(), connMgr.getClientEncoding());

		// rows that no longer fit stay in the list
		while (commands.size() > 0) {
			int prevLength = temp.length();
			int newline = memCalc.getLimit(temp, stagingIndex++);
			CsvRowWriter.appendRow(
					connMgr,
					temp,
					commands.get(0),
					TIMESTAMP_FORMAT,
					sNull);
			temp.append(NEWLINE);
			if (temp.length() > newline) {
				temp.setLength(prevLength);
				break;
			}
			// Removed only after it fits, which keeps unwritten rows at the front of the list.
			commands.remove(0);
		}
		String sBuffered = temp.toString();
		byte[] newarray;
		newarray = CopyStagingWriter.gzipCompress(sBuffered.getBytes(connMgr.getClientEncoding()));

		return new ByteArrayInputStream(newarray);

	}

	@Override
	protected QueryResult executeQuery(PreparedQuery q, boolean isParseComp, boolean isBindComp)
			throws Exception {
		return super.executeQuery(q, isParseComp, isBindComp);
	}

	protected static byte[] gzipCompress(byte[] uncompressedData) {
		GzipWriter mcp = new GzipWriter();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		mcp.setMethod(4);
		mcp.setFlags(0);
		mcp.setOutput(baos);
		mcp.write(uncompressedData, 0, uncompressedData.length);
		mcp.finish();
		return baos.toByteArray();
	}

	@Override
	public boolean isStagingUsed() {
		return stagingUsed;
	}

}
