package ObneTix;

/**
 * Events of the cloud storage client (CloudStorageSession): connection, status, transfer, log and TLS
 * server-certificate events.
 */
interface CloudStorageEvents
{
	void a(String hostId, String address, String operation, String message);

	void a(int statusCode);

	void onError(int statusCode, String message);

	void a(int availableSlots, int totalSlots, boolean[] canGrow);

	void b(String hostId, String phase);

	void a(int retryCount, String currentPhase, String failedPhase);

	void c(String hostId, String phase);

	void a(String hostId, String address, String operation, long requestId, String host, String port, String url,
			String method, String correlationId, boolean isRetry, boolean isSecure);

	void a(int statusCode, String host, String port, long bytesIn, String url, String statusText, String body);

	void d(String hostId, String phase);

	void a(int requestId, long progressIn, long progressOut, int direction);

	/** A server certificate the platform does not trust; set cancel[0] to refuse it. */
	void onServerCertificate(byte[] certificate, String hostId, String address, String operation, boolean[] cancel);

	/** A log line. */
	void onLog(String message);

	void b(int statusCode);

	void a(int id, long code, int error, byte[] chunk);
}
