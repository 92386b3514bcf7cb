package ObneTix;

/**
 * The protocol helpers under the name the packet reader uses: a(lock) wakes waiters, a(lock, n)
 * waits up to n seconds, a(level, executor, text) logs.
 */
public class PacketReaderUtil extends ProtocolUtil {

	public static void a(Object lock) {
		notifyWaiters(lock);
	}

	public static void a(Object lock, int seconds) throws InterruptedException {
		lock.wait(seconds * 1000L);
	}

	public static void a(int level, QueryExecutorImpl executor, String text) {
		log(level, executor, text);
	}
}
