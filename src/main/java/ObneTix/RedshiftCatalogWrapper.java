/*
 * Wraps a CatalogConnection behind methods that throw only unchecked exceptions, and relays the
 * connection's events to an optional listener. The wrapper registers itself as the connection's
 * event handler, so every callback goes through the on* methods here. A callback reaches the
 * listener only if one is set at that moment. Any ErrorCodeException is rethrown wrapped in
 * WrappedException, which callers don't have to declare. Column and table accessors read the
 * connection's current lists by zero-based position.
 */
package ObneTix;

public class RedshiftCatalogWrapper implements ScriptEventHandler {
  private CatalogConnection connection = null;
  private ScriptEventListener listener = null;

  public RedshiftCatalogWrapper() {
    this(null);
  }

  public RedshiftCatalogWrapper(ScriptEventListener listener) {
    this(listener, null);
  }

  public RedshiftCatalogWrapper(ScriptEventListener listener, Object target) {
    this.listener = listener;
    try {
      // The wrapper serves as the event handler and, when no target is given, also as the target
      // object.
      this.connection = new CatalogConnection(this, target == null ? this : target);
      // initializing stays true while the default setters run and is cleared afterwards, even if
      // one of them throws.
      this.connection.initializing = true;
      this.connection.setStrictMode(false);
      this.connection.setAutoCommit(true);
      this.connection.setCacheEnabled(true);
      this.connection.setSyncMode(true);
      this.connection.setDatabaseName("");
    } catch(ErrorCodeException se) {
      // Ignored.
    }
    this.connection.initializing = false;
  }

  /**
   * Takes effect for the next event. Events raised while the listener is null are dropped, not
   * queued.
   */
  public void setListener(ScriptEventListener listener) {
    this.listener = listener;
  }

  /**
   * Forwards to the connection and rethrows any ErrorCodeException as an unchecked
   * WrappedException. The setters and lookups below follow the same pattern.
   */
  public void setAutoCommit(boolean enabled) {
    try {
      this.connection.setAutoCommit(enabled);
    } catch(ErrorCodeException se) {
      throw new WrappedException(se);
    }
  }

  public void setSyncMode(boolean enabled) {
    try {
      this.connection.setSyncMode(enabled);
    } catch(ErrorCodeException se) {
      throw new WrappedException(se);
    }
  }

  /*
   * Columns
   */
  public int getColumnCount() {
    return this.connection.getColumns().size();
  }

  /**
   * index runs from 0 to getColumnCount() - 1, and the same position is shared with
   * getColumnTypeName and getColumnLabel.
   */
  public String getColumnName(int index) {
    return ((ColumnInfo)this.connection.getColumns().elementAt(index)).getName();
  }

  public String getColumnTypeName(int index) {
    return ((ColumnInfo)this.connection.getColumns().elementAt(index)).getTypeName();
  }

  public String getColumnLabel(int index) {
    return ((ColumnInfo)this.connection.getColumns().elementAt(index)).getLabel();
  }

  /*
   * Tables
   */
  public int getTableCount() {
    return this.connection.getTables().size();
  }

  /**
   * Uses the same positional scheme as the column accessors, bounded by getTableCount().
   */
  public String getTableName(int index) {
    return ((TableInfo)this.connection.getTables().elementAt(index)).getName();
  }

  public String getTableRemarks(int index) {
    return ((TableInfo)this.connection.getTables().elementAt(index)).getRemarks();
  }

  /*
   * Database
   */
  public String getDatabaseName() {
    return this.connection.getDatabaseName();
  }

  public String getSchemaName() {
    return this.connection.getSchemaName();
  }

  public void setDatabaseName(String name) {
    try {
      this.connection.setDatabaseName(name);
    } catch(ErrorCodeException se) {
      throw new WrappedException(se);
    }
  }

  /*
   * Internal
   */
  public String getUser() {
    return this.connection.getUser();
  }

  public String getPassword() {
    return this.connection.getPassword();
  }

  public String getServerName() {
    return this.connection.getServerName();
  }

  public String getPropertyValue(String name) {
    try {
      return this.connection.getPropertyValue(name);
    } catch(ErrorCodeException se) {
      throw new WrappedException(se);
    }
  }

  public String getSecureValue(String name) {
    try {
      return this.connection.getSecureValue(name);
    } catch(ErrorCodeException se) {
      throw new WrappedException(se);
    }
  }

  public boolean isPropertySet(String name) {
    try {
      return this.connection.isPropertySet(name);
    } catch(ErrorCodeException se) {
      throw new WrappedException(se);
    }
  }

  public void applyOption(String option) {
    try {
      this.connection.applyOption(option);
    } catch(ErrorCodeException se) {
      throw new WrappedException(se);
    }
  }

  public void connect() {
    try {
      this.connection.connect();
    } catch(ErrorCodeException se) {
      throw new WrappedException(se);
    }
  }

  /**
   * Does nothing when no connection was created. A failure while closing surfaces as
   * WrappedException.
   */
  public void close() {
    try {
      if(this.connection != null) {
        this.connection.close();
      }
    } catch(ErrorCodeException se) {
      throw new WrappedException(se);
    }
  }

  /**
   * Each event callback from here on passes its arguments unchanged to the listener when one is
   * set, and otherwise discards the event.
   */
  @Override
  public void onInfo(String text) {
    if(this.listener != null) {
      this.listener.onInfo(text);
    }
  }

  @Override
  public void onWarning(String text) {
    if(this.listener != null) {
      this.listener.onWarning(text);
    }
  }

  @Override
  public void onConnectionEvent(String user, String datasource, String hid, boolean isNew) {
    if(this.listener != null) {
      this.listener.onConnectionEvent(user, datasource, hid, isNew);
    }
  }

  @Override
  public void onDebug(String text) {
    if(this.listener != null) {
      this.listener.onDebug(text);
    }
  }

  @Override
  public void onStatus(int totalBytes, String text) {
    if(this.listener != null) {
      this.listener.onStatus(totalBytes, text);
    }
  }

  @Override
  public void onDetails(String type, String[] content) {
    if(this.listener != null) {
      this.listener.onDetails(type, content);
    }
  }

  @Override
  public void onTrace(String text) {
    if(this.listener != null) {
      this.listener.onTrace(text);
    }
  }

  @Override
  public void onNotice(String message) {
    if(this.listener != null) {
      this.listener.onNotice(message);
    }
  }

  @Override
  public void onFinish(String message) {
    if(this.listener != null) {
      this.listener.onFinish(message);
    }
  }

  @Override
  public void onPropertyChanged(String property, String value) {
    if(this.listener != null) {
      this.listener.onPropertyChanged(property, value);
    }
  }

  @Override
  public void onRecord(String group, String type, String xml, boolean more) {
    if(this.listener != null) {
      this.listener.onRecord(group, type, xml, more);
    }
  }

  @Override
  public void onValue(String name, String value) {
    if(this.listener != null) {
      this.listener.onValue(name, value);
    }
  }
}
