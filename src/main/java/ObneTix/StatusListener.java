/*
 * Callback for leveled log messages and row-based progress updates.
 */
package ObneTix;

/**
 * Receives log messages and progress updates.
 */
public interface StatusListener {
  public void onLogMessage(int level, String message);

  public void onProgress(long rowsSent, int rowsTotal);
}
