/*
 * Owns a ConnectionCore that is set to fixed starting values at construction and forwards every
 * ResultCallback event to an optional ResultListener. With no listener, events are dropped.
 * getProperty reads straight through to the connection's property values.
 */
package ObneTix;

/**
Forwards result callbacks to a ResultListener.
*/
public class ForwardingListener implements ResultCallback {
	/**
	 * Created in the constructor with this object as its callback receiver, so the connection's
	 * result events arrive at the methods below.
	 */
	private ConnectionCore connection = null;
	private ResultListener listener = null;

	/**
	Constructs a ForwardingListener object without a ResultListener.
	*/
	public ForwardingListener() {
		this(null);
	}

	/**
	Constructs a ForwardingListener object using the specified ResultListener 
	implementation.

	@param listener the ResultListener implementation.
	*/
	public ForwardingListener(ResultListener listener) {
		this(listener, null);
	}

	/**
	 * The target is passed to ConnectionCore as its second argument. Null means this listener
	 * itself is used.
	 */
	public ForwardingListener(ResultListener listener, Object target) {
		this.listener = listener;
		try {
			connection = new ConnectionCore(this, (target == null) ? this : target);
			// The initializing flag is set while the starting values are applied and cleared
			// afterwards.
			connection.initializing = true;
			connection.setEnabled(false);
			connection.setCommand("");
			connection.setMode(4);
			connection.setStartIndex(0);
			connection.setMaxCount(0);
			connection.setName("");
			((BaseConnection) connection).setDescription("");
			connection.setActive(true);
			connection.setFilter("");
			((BaseConnection) connection).setVisible(true);
			connection.setTag("");
		} catch (ValidationException ex) {
		}
		// Cleared even when a setter throws ValidationException. In that case the remaining
		// setters are skipped.
		connection.initializing = false;
	}

	public String getProperty(String key) {
		try {
			// The checked ValidationException is wrapped in a WrappedException, so callers need no
			// throws clause.
			return connection.getPropertyValue(key);
		} catch (ValidationException ex) {
			throw new WrappedException(ex);
		}
	}

	// ----------------------------------------------------------------------
	// ResultCallback implementation
	// ----------------------------------------------------------------------

  @Override
  public void onRowStatus(int rowNum, boolean[] status) {
		// Every callback checks for a listener first, so a listener-less instance silently drops
		// the event.
		if (listener != null)
			listener.onRowStatus(rowNum, status);
  }

  @Override
  public void onRowCount(int rows) {
		if (listener != null)
			listener.onRowCount(rows);
  }
  
  @Override
  public void onRowData(String prefix, int rowIndex, int columnIndex, String name, boolean[] strs) {
	  if (listener != null)
		  listener.onRowData(prefix, rowIndex, columnIndex, name, strs);
  }

  @Override
  public void onColumnNames(String[] names, boolean[] strs) {
	  if (listener != null)
		  listener.onColumnNames(names, strs);
  }

  @Override
  public void onColumnTypes(int size, String[] str) {
	  if (listener != null)
		  listener.onColumnTypes(size, str);
  }

  @Override
  public void onBlobData(byte[] data, String prefix, long skip, int rowIndex) {
	  if (listener != null)
		  listener.onBlobData(data, prefix, skip, rowIndex);
  }
}
