package ObneTix;

import java.util.concurrent.Semaphore;

/**
 * Static helpers of the protocol layer: running a request, logging through an executor, and the
 * channel lock and wait/notify primitives.
 */
public class ProtocolUtil {

	/**
	 * The handle that runs a request: a QueryRequest, a ParserContext or a QueryInfo that is one.
	 */
	public static QueryHandle request(Object ctx) throws Exception {
		if (ctx instanceof QueryHandle)
			return (QueryHandle)ctx;
		throw new ProtocolException("Not an executable request: " + (ctx == null ? "null" : ctx.getClass().getName()), null, null);
	}

	public static QueryHandle handleOf(ProtocolContext ctx) throws Exception {
		return request(ctx);
	}

	public static void log(int level, QueryExecutorImpl executor, String text) {
		if (executor != null)
			executor.log(level, LogTopic.DEFAULT, text);
	}

	public static void logFormat(int level, QueryExecutorImpl executor, String format, Object... args) {
		if (executor != null)
			executor.log(level, LogTopic.DEFAULT, String.format(format, args));
	}

	/**
	 * Takes the permit if it is free, without waiting.
	 */
	public static boolean tryAcquire(Semaphore lock) {
		return lock.tryAcquire();
	}

	public static void release(Semaphore lock) {
		lock.release();
	}

	/**
	 * Wakes the threads waiting on lock.
	 */
	public static void notifyWaiters(Object lock) {
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	/**
	 * Waits on lock, which the caller holds, for up to the given seconds.
	 */
	public static void waitSeconds(Object lock, int seconds) throws InterruptedException {
		lock.wait(seconds * 1000L);
	}
}
