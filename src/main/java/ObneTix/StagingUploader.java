package ObneTix;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Uploads the staged parts of a bulk insert to s3://S3Bucket/S3BucketFolder/ with signed S3 PUTs
 * (in the background when parallel upload is allowed), waits for them before the COPY runs, and
 * deletes them afterwards. Keys and region come from AWSAccessKey, AWSSecretKey, AWSSessionToken
 * and AWSRegion; Other's AWSEndpoint replaces the S3 address (path-style requests).
 */
public class StagingUploader
{
	protected QueryExecutorImpl executor;
	private final List<String> combinedFiles = Collections.synchronizedList(new ArrayList<String>());
	private final List<String> uploaded = Collections.synchronizedList(new ArrayList<String>());
	private final List<Future<?>> pending = new ArrayList<Future<?>>();
	private ExecutorService pool;

	public void setExecutor(QueryExecutorImpl executor)
	{
		this.executor = executor;
	}

	/** Registers the name prefix that a combined COPY loads. */
	public void addCombinedFile(String prefix)
	{
		combinedFiles.add(prefix);
	}

	/** PUTs one staged part under the bucket folder; in the background when parallel. */
	public void upload(StagingAware writer, String name, InputStream data, boolean parallel) throws Exception
	{
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		data.transferTo(buf);
		byte[] bytes = buf.toByteArray();
		String folder = executor.getS3BucketFolder();
		String key = StringUtil.isNullOrEmpty(folder) ? name : folder + "/" + name;
		if (parallel) {
			synchronized (pending) {
				if (pool == null)
					pool = Executors.newFixedThreadPool(4, r -> {
						Thread t = new Thread(r, "S3 staging upload");
						t.setDaemon(true);
						return t;
					});
				pending.add(pool.submit(() -> {
					send("PUT", key, bytes);
					return null;
				}));
			}
		} else {
			send("PUT", key, bytes);
		}
	}

	/** Waits for the background uploads; fails with the first failed one. */
	public void waitForUploads() throws Exception
	{
		List<Future<?>> all;
		synchronized (pending) {
			all = new ArrayList<Future<?>>(pending);
			pending.clear();
		}
		for (Future<?> f : all) {
			try {
				f.get();
			} catch (java.util.concurrent.ExecutionException e) {
				throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
			}
		}
	}

	/** Deletes the uploaded parts; a failed delete is left behind. */
	public void cleanup()
	{
		List<String> keys;
		synchronized (uploaded) {
			keys = new ArrayList<String>(uploaded);
			uploaded.clear();
		}
		for (String key : keys) {
			try {
				send("DELETE", key, null);
			} catch (Exception e) {
			}
		}
		combinedFiles.clear();
		synchronized (pending) {
			if (pool != null)
				pool.shutdown();
			pool = null;
		}
	}

	private void send(String method, String key, byte[] body) throws Exception
	{
		ConnectionSettings props = executor.getConnectionProperties();
		String bucket = executor.getS3Bucket();
		String region = props.getProperty("AWSRegion");
		region = S3Signer.regionEndpoint(StringUtil.isNullOrEmpty(region) ? "NORTHERNVIRGINIA" : region);
		String path = encodeKey(key);
		String endpoint = CommonParams.getEndpoint(props);
		String url, signedPath;
		if (StringUtil.isNullOrEmpty(endpoint)) {
			url = "https://" + S3Signer.hostName(true, bucket) + "/" + path;
			signedPath = path;
		} else {
			signedPath = ClusterCredentialsClient.encode(bucket) + "/" + path;
			url = (endpoint.endsWith("/") ? endpoint : endpoint + "/") + signedPath;
		}
		HttpRequest req = signedRequest(method, url, signedPath, region, props.getProperty("AWSSecretKey"),
				props.getProperty("AWSAccessKey"), props.getProperty("AWSSessionToken"), body);
		int timeout = ClusterCredentialsClient.timeoutOf(props);
		String reply = req.send(HttpRequest.newClient(timeout), timeout);
		if (req.getStatus() / 100 != 2)
			throw S3Signer.parseError(reply, new Exception("S3 " + method + " of " + key + " failed: HTTP " + req.getStatus()));
		if (method.equals("PUT"))
			uploaded.add(key);
	}

	/** The object key with each of its segments URL-encoded. */
	static String encodeKey(String key) throws Exception
	{
		StringBuilder path = new StringBuilder();
		for (String segment : key.split("/")) {
			if (path.length() > 0)
				path.append('/');
			path.append(ClusterCredentialsClient.encode(segment));
		}
		return path.toString();
	}

	/** A request to url signed for S3 (SigV4) over path, carrying body when there is one. */
	static HttpRequest signedRequest(String method, String url, String path, String region, String secretKey,
			String accessKey, String token, byte[] body) throws Exception
	{
		byte[] payload = body == null ? new byte[0] : body;
		String hash = TextUtil.toText(TextUtil.hexEncode(Digests.hash("sha256", payload), false));
		String[] stamps = S3Signer.timestamps();
		HttpRequest req = new HttpRequest(method, url);
		req.setHeader("x-amz-date", stamps[0]);
		req.setHeader("x-amz-content-sha256", hash);
		if (!StringUtil.isNullOrEmpty(token))
			req.setHeader("x-amz-security-token", token);
		req.setHeader("Authorization", S3Signer.signRequest(method, path, region, secretKey, accessKey, hash, stamps, req));
		if (body != null)
			req.setBody(body);
		return req;
	}
}
