/*
 * Checks that ProviderLogger.logThrowable publishes a SEVERE record, capturing the records with a
 * handler attached to the java.util.logging logger named after the class.
 */
package ObneTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

/**
 * Provider log entries reach java.util.logging at the level of their type.
 */
public class ProviderLoggerTest {

    @Test
    public void errorReachesTheJavaLogger() {
        List<LogRecord> records = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                records.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger jul = Logger.getLogger(ProviderLogger.class.getName());
        jul.addHandler(handler);
        try {
            new ProviderLogger(null).logThrowable("proc", "Query failed", new IllegalStateException("boom"));
        } finally {
            // Removed in finally so the handler does not stay on the shared logger and collect
            // records from other tests, even when logging throws.
            jul.removeHandler(handler);
        }
        assertEquals(Level.SEVERE, records.get(0).getLevel());
        // The logged message is also the assertion text, so a mismatch shows what was logged; only
        // its start is checked.
        assertTrue(records.get(0).getMessage(), records.get(0).getMessage().startsWith("Query failed"));
    }
}
