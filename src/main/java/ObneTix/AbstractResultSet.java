/*
 * Buffers the rows of a running query in a queue and turns their text values into typed objects on
 * demand. Protocol-side code feeds it through setColumns or setNextColumns, addRow, markRowCount
 * and execute. Readers call nextRow, peekRow and getObject. Both sides meet on the rows queue, and
 * every change to the queue or to the commandComplete and suspended flags happens while holding
 * its monitor. executeQuery first drains any earlier query with cancelQuery, then runs the
 * subclass's sequence and statement through the abstract hooks. convertValue uses the ColumnSet
 * classification to route money, hex, timestamp and date text through the connection's formatter.
 */
package ObneTix;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.Queue;
import java.util.TimeZone;

public abstract class AbstractResultSet implements ResultCursor, RowAccess {
   private static int instanceCounter = 0;
   private static SimpleDateFormat eraDateFormat = new SimpleDateFormat("yyyy-MM-dd GG");
   private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
   private ColumnSet columns;
   /**
    * One flag per column; a nonzero flag makes convertValue return the stored value unchanged
    * whenever the requested type equals the column's own type.
    */
   private short[] nullFlags;
   /**
    * Column set announced for the following result; nextResultSet swaps it in, and null means no
    * further result is pending.
    */
   private ColumnSet nextColumns;
   private short[] nextNullFlags;
   private final Queue<Object[]> rows = new LinkedList();
   private QueryHandle queryHandle;
   private QueryExecutorImpl connection;
   private Object[] currentRow;
   /**
    * Set once the statement's end has been reported through execute; waitForRows then stops
    * resuming the query, and execute ignores repeats until executeQuery or nextResultSet clears
    * it.
    */
   private boolean commandComplete;
   /**
    * Set by markRowCount when the statement pauses; waitForRows clears it and re-runs the query
    * handle to fetch more rows.
    */
   private boolean suspended;
   private int rowsAffected;
   private int instanceId = instanceCounter++;
   /**
    * Set by cancelQuery when it sends a cancel, so execute can tell an expected interruption from
    * an unexpected one.
    */
   private boolean cancelRequested;
   private boolean interrupted;

   protected AbstractResultSet(QueryExecutorImpl connection) {
      this.connection = connection;
   }

   // Trims leading and trailing characters that are not part of the number (e.g. currency symbols).
   private static String stripCurrency(String value) {
      // Scans inward from both ends until it meets a digit, sign, comma or point. For "$1,234.50
      // USD" start stops at index 1 and end at the final 0, giving "1,234.50". An empty string
      // yields an empty string, and the backward scan never examines index 0.
      boolean searching = true;
      int start = 0;

      while(searching && start < value.length()) {
         switch(value.charAt(start)) {
         case '+':
         case ',':
         case '-':
         case '.':
         case '0':
         case '1':
         case '2':
         case '3':
         case '4':
         case '5':
         case '6':
         case '7':
         case '8':
         case '9':
            searching = false;
            break;
         default:
            ++start;
         }
      }

      int end = value.length() - 1;
      searching = true;

      while(searching && end > 0) {
         switch(value.charAt(end)) {
         case '+':
         case ',':
         case '-':
         case '.':
         case '0':
         case '1':
         case '2':
         case '3':
         case '4':
         case '5':
         case '6':
         case '7':
         case '8':
         case '9':
            searching = false;
            break;
         default:
            --end;
         }
      }

      return value.substring(start, end + 1);
   }

   private static byte[] decodeHex(String value) {
      String hex;
      // A leading backslash-x marker is dropped, and each following pair of hex digits becomes one
      // byte, so "\x0aff" gives {10, -1}; the digit count is expected to be even.
      if (value.startsWith("\\x")) {
         hex = value.substring(2);
      } else {
         hex = value;
      }

      int length = hex.length();
      byte[] bytes = new byte[length / 2];

      for(int i = 0; i < length; i += 2) {
         bytes[i / 2] = (byte)((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
      }

      return bytes;
   }

   private String asString(Object value) {
      return String.valueOf(value);
   }

   private PgTimestamp parseTimestamp(String value, int scale, ColumnMeta column) throws DriverException {
      // A " BC" suffix is cut off before parsing and applied to the year afterwards; it counts
      // only when it does not start the string.
      int bcIndex = value.indexOf(" BC");
      String text = bcIndex > 0 ? value.substring(0, bcIndex) : value;
      boolean isTimestamp = false;
      ValueConverter converter = this.connection.getDateFormatter();

      PgTimestamp timestamp;
      try {
         // The converter comes from the connection and is shared, so after the retry its GMT
         // settings are restored in the finally block below.
         timestamp = (PgTimestamp)converter.convert(text, 93, scale);
      } catch (DriverException e) {
         String nativeType = column.getProperty("native type");
         if (nativeType != null) {
            isTimestamp = nativeType.equals("timestamp");
         }

         // Only a column whose "native type" property is "timestamp", in a default time zone with
         // daylight saving, gets the GMT retry; any other failure is rethrown unchanged.
         if (!isTimestamp || !TimeZone.getDefault().useDaylightTime()) {
            throw e;
         }

         boolean convertToGmt = this.connection.isConvertDateTimeToGmt();

         // Retry in GMT, since local times may not exist across a daylight saving switch.
         try {
            converter.setConvertDateToGmt(true);
            converter.setConvertTimeToGmt(true);
            timestamp = (PgTimestamp)converter.convert(text, 93, scale);
         } finally {
            converter.setConvertDateToGmt(convertToGmt);
            converter.setConvertTimeToGmt(convertToGmt);
         }
      }

      if (bcIndex > 0) {
         // A parsed year y of the era BC is the astronomical year 1 - y, so 5 BC becomes -4.
         timestamp.setYear(1 - timestamp.getYear());
      }

      return timestamp;
   }

   private PgTimestamp parseDate(String value) throws Exception {
      PgTimestamp date;
      // Text starting with "-" or "0000" bypasses the connection formatter and is parsed with the
      // shared yyyy-MM-dd pattern instead.
      if (!value.startsWith("-") && !value.startsWith("0000")) {
         ValueConverter converter = this.connection.getDateFormatter();
         date = (PgTimestamp)converter.convert(value, 91, 0);
      } else {
         synchronized(dateFormat) {
            date = new PgTimestamp(dateFormat.parse(value));
         }
      }

      return date;
   }

   /**
    * Reports through connection.hasMoreData whether rows are queued. If the queue is empty and the
    * command is still open, it first resumes a suspended query by executing its handle, then looks
    * again.
    */
   private boolean waitForRows() throws Exception {
      synchronized(this.rows) {
         if (this.rows.size() > 0) {
            return this.connection.hasMoreData(true);
         }

         if (this.commandComplete) {
            return this.connection.hasMoreData(false);
         }

         if (this.suspended) {
            this.suspended = false;
            if (this.queryHandle != null) {
               this.queryHandle.execute();
            }
         }

         if (this.rows.size() > 0) {
            return this.connection.hasMoreData(true);
         }
      }

      // Checks the queue a second time under a fresh lock, since rows may have been added after
      // the first block released it.
      synchronized(this.rows) {
         if (this.rows.size() > 0) {
            return this.connection.hasMoreData(true);
         }
      }

      return this.connection.hasMoreData(false);
   }

   /**
    * The flag is recorded by endExecution from isInterrupted, so a statement interrupted during
    * executeQuery surfaces here on the next read.
    */
   private void checkInterrupted() throws Exception {
      if (this.interrupted) {
         throw new Exception("canceling statement due to user request");
      }

      this.interrupted = false;
   }

   /**
    * Clears the interruption flag and reports through wasExecuted whether the statement already
    * ran; executeQuery passes the inverse as doExec.
    */
   private boolean beginExecution() {
      this.interrupted = false;
      return this.wasExecuted();
   }

   private void endExecution() {
      this.interrupted = this.isInterrupted();
   }

   private boolean runSequence(boolean expectNow, boolean doExec) throws Exception {
      // A PreparedSequence from the subclass is executed at once, and a finished one ends
      // executeQuery without building a statement. Any other context falls through to the
      // statement path.
      ProtocolContext context = this.buildSequence(expectNow, doExec);
      if (context instanceof PreparedSequence) {
         Tracer.handleOf(context).execute();
         if (((PreparedSequence)context).isFinished()) {
            return false;
         }
      }

      return true;
   }

   void close() throws Exception {
      this.closeCursor();
   }

   void executeQuery(boolean expectNow) throws Exception {
      // Drains or cancels whatever the previous execution left behind before this object is
      // reused.
      this.cancelQuery(false);

      try {
         boolean executed = this.beginExecution();
         this.commandComplete = false;
         if (this.runSequence(expectNow, !executed)) {
            this.queryHandle = Tracer.handleOf(this.buildStatement(StatementType.Default, expectNow, !executed));
            this.queryHandle.execute();
         }
      } finally {
         this.endExecution();
      }

   }

   protected QueryExecutorImpl getConnection() {
      return this.connection;
   }

   protected abstract ProtocolContext buildStatement(StatementType type, boolean expectNow, boolean doExec) throws Exception;

   protected abstract ProtocolContext buildSequence(boolean expectNow, boolean doExec) throws Exception;

   protected abstract void closeCursor() throws Exception;

   protected abstract void fetchRow(boolean expectNow) throws Exception;

   protected abstract int runSql(String[] paramStringArray, String actualCommand);

   protected abstract int countRows();

   protected abstract void bindParams(long[] paramArrayOfLong) throws Exception;

   protected abstract int[] computePrecisions();

   protected abstract boolean wasExecuted();

   protected abstract boolean isInterrupted();

   protected abstract String getQueryText();

   protected abstract String getCommandStatus();

   protected abstract int getMaxRows();

   public boolean supportsReverse() {
      return false;
   }

   public void fetchNextRow() throws Exception {
      this.fetchRow(false);
   }

   @Override
   public boolean nextResultSet() throws Exception {
      // Returns false when no next column set is pending. Otherwise it makes that set current and
      // clears the pending slot, so a second call with no new columns returns false.
      if (this.nextColumns == null) {
         return false;
      } else {
         this.checkInterrupted();
         synchronized(this.rows) {
            this.commandComplete = false;
            this.setColumns(this.nextColumns, this.nextNullFlags);
            this.setNextColumns(null, null);
            return true;
         }
      }
   }

   @Override
   public boolean hasPendingResults() throws Exception {
      return false;
   }

   // Takes the next row from the queue, or only looks at it when peek is set.
   private boolean fetch(boolean peek) throws Exception {
      // When waitForRows reports nothing more, currentRow is cleared so later getters return null
      // rather than a stale row.
      if (!this.waitForRows()) {
         this.currentRow = null;
         return false;
      } else {
         synchronized(this.rows) {
            this.currentRow = peek ? this.rows.peek() : this.rows.poll();
            return this.currentRow != null;
         }
      }
   }

   protected boolean peekRow() throws Exception {
      boolean found = this.fetch(true);
      this.checkInterrupted();
      return found;
   }

   @Override
   public boolean nextRow() throws Exception {
      boolean found = this.fetch(false);
      this.checkInterrupted();
      return found;
   }

   @Override
   public boolean prepareFetch(int mode) throws Exception {
      if (mode == -1) {
         // Mode -1 re-runs the query, reusing the expectNow option of the previous statement if
         // there was one.
         this.executeQuery(this.queryHandle != null && this.queryHandle.getStatement().getOptions().isExpectNow());
      }

      return this.waitForRows();
   }

   @Override
   public void closeAll() throws Exception {
      // The order matters: pending results are drained first, one more row is fetched and the
      // session buffers are flushed. Only then are the queue and the current row discarded, before
      // any interruption is raised.
      this.cancelQuery(false);
      this.fetchNextRow();
      this.connection.flushSessionBuffers();
      this.currentRow = null;
      this.rows.clear();
      this.checkInterrupted();
   }

   @Override
   public ColumnMeta[] getColumns() throws Exception {
      return this.columns != null ? this.columns.getColumnMeta() : null;
   }

   protected boolean isBuffered() {
      // True for a plain ColumnSet; false when there are no columns or they form a CachedRows set.
      return this.columns != null && !(this.columns instanceof CachedRows);
   }

   public ColumnSet.ColumnType[] getColumnTypes() throws Exception {
      return this.columns != null ? this.columns.getTypes() : null;
   }

   public int[] getColumnScales() throws Exception {
      return this.columns != null ? this.columns.getScales() : null;
   }

   public Object getRawValue(int index) throws Exception {
      return this.currentRow != null && index >= 0 && index < this.getColumnCount() ? this.currentRow[index] : null;
   }

   @Override
   public Object getObject(int index) throws Exception {
      // Converts to the column's own type code; an index outside 0 to column count minus one gives
      // null.
      return index >= 0 && index < this.getColumnCount() ? this.convertValue(index, this.getColumns()[index].getSqlType()) : null;
   }

   @Override
   public Object convertValue(int index, int sqlType) throws Exception {
      // Returns null when there is no current row or the index is out of range. Returns the stored
      // value itself when it is null or the requested code is -99.
      if (this.currentRow != null && index >= 0 && index < this.getColumnCount()) {
         Object value = this.currentRow[index];
         if (value != null && sqlType != -99) {
            ColumnMeta column = this.getColumns()[index];
            ColumnSet.ColumnType type = this.getColumnTypes()[index];
            // When the requested code equals the column's own type, a nonzero flag or code 12
            // returns the value unconverted. Code 1 strips trailing space characters, so "ab  "
            // becomes "ab". Other codes fall through to conversion.
            if (sqlType == column.getSqlType()) {
               short[] flags = this.getNullFlags();
               if (index < flags.length && flags[index] != 0) {
                  return value;
               }

               if (sqlType == 12) {
                  return value;
               }

               if (sqlType == 1) {
                  String text = (String)value;

                  int length;
                  for(length = text.length(); length > 0 && Character.isSpaceChar(text.charAt(length - 1)); --length) {
                     ;
                  }

                  return text.substring(0, length);
               }
            }

            int scale = column.getScale();
            String text = this.asString(value);
            if (text == null) {
               return null;
            } else {
               // A numeric column whose "native scale" property was present (column scale -1) is
               // converted with scale -1 instead of the column's scale.
               if (type == ColumnSet.ColumnType.Numeric) {
                  int columnScale = this.getColumnScales()[index];
                  if (columnScale == -1) {
                     scale = -1;
                  }
               } else if (type != ColumnSet.ColumnType.ByteArray && type != ColumnSet.ColumnType.VarByte) {
                  // Interval text is returned as it is, whatever type was asked for.
                  if (type == ColumnSet.ColumnType.Interval) {
                     return text;
                  }

                  if (type == ColumnSet.ColumnType.Money) {
                     text = stripCurrency(text);
                  } else if (sqlType != 12) {
                     // Timestamp and date text is parsed first. Asking for the column's own object
                     // code (93 or 91) returns the parsed value; otherwise its string form is
                     // converted further.
                     if (type == ColumnSet.ColumnType.Timestamp) {
                        PgTimestamp timestamp = this.parseTimestamp(text, scale, column);
                        if (sqlType == 93) {
                           return timestamp;
                        }

                        text = this.asString(timestamp);
                     } else if (type == ColumnSet.ColumnType.PgDate) {
                        PgTimestamp date = this.parseDate(text);
                        if (sqlType == 91) {
                           return date;
                        }

                        text = this.asString(date);
                     }
                  } else if (sqlType == 12 && type == ColumnSet.ColumnType.Timestamp) {
                     PgTimestamp timestamp = this.parseTimestamp(text, scale, column);
                     return this.connection.getDateFormatter().formatTimestamp(timestamp);
                  }
               } else {
                  // Byte columns arrive as hex text. Codes -2 and -3 receive the decoded bytes;
                  // any other code gets them re-rendered by the formatter and converted from that
                  // text.
                  byte[] bytes = decodeHex(text);
                  if (sqlType == -2 || sqlType == -3) {
                     return bytes;
                  }

                  text = this.connection.getDateFormatter().formatBytes(bytes);
               }

               // Every remaining case, including money after its symbols are stripped, ends in the
               // connection formatter's convert with the chosen scale.
               return this.connection.getDateFormatter().convert(text, sqlType, scale);
            }
         } else {
            return value;
         }
      } else {
         return null;
      }
   }

   @Override
   public int getColumnCount() {
      return this.columns == null ? 0 : this.columns.getColumnCount();
   }

   @Override
   public int getRowsAffected() {
      return this.rowsAffected;
   }

   @Override
   public void setListener(RowListener listener) {
   }

   public void onColumnsSet(short[] flags, String label) {
   }

   public void setColumns(ColumnSet columns, short[] flags) {
      this.columns = columns;
      this.nullFlags = flags;
      // The hook runs for every new column set and does nothing here unless a subclass overrides
      // it.
      this.onColumnsSet(flags, "");
   }

   public boolean setNextColumns(ColumnSet columns, short[] flags) {
      // If a CachedRows set is current, a new non-null set replaces it at once, the pending slot
      // is cleared and false is returned. Otherwise the set waits as the next result and true is
      // returned.
      if (columns != null && this.columns instanceof CachedRows) {
         this.setColumns(columns, flags);
         this.setNextColumns(null, null);
         return false;
      } else {
         this.onColumnsSet(flags, "(for next result) ");
         this.nextColumns = columns;
         this.nextNullFlags = flags;
         return true;
      }
   }

   public short[] getNullFlags() {
      return this.nullFlags;
   }

   public void addRow(Object[] row) {
      synchronized(this.rows) {
         // Columns must be set before rows arrive. A row whose length differs from the column
         // count is logged and dropped rather than queued.
         if (this.columns.getColumnCount() != row.length) {
            this.connection.log(4, LogLevel.RESULT_SET, "Accepted row size is different than expected size.");
         } else {
            this.rows.add(row);
            Tracer.notifyWaiters(this.rows);
         }
      }
   }

   public void execute(String sql, String tag, boolean cancel) {
      // Only the first report after commandComplete was cleared has an effect; later calls return
      // at once.
      if (!this.commandComplete) {
         synchronized(this.rows) {
            this.commandComplete = true;

            try {
               // The command text is split on spaces and handed with the tag to runSql, whose
               // result becomes the affected-row count. Waiters on the queue are notified even if
               // runSql throws.
               this.rowsAffected = this.runSql(TextUtil.split(sql, ' '), tag);
            } finally {
               Tracer.notifyWaiters(this.rows);
            }
         }

         if (cancel) {
            // A cancel report not preceded by cancelQuery's own request is logged as unexpected;
            // the request flag is cleared either way.
            if (!this.cancelRequested) {
               Tracer.log(6, this.connection, "Unexpected query interruption !!!");
            }

            this.cancelRequested = false;
         }

      }
   }

   public void setParams(long[] finalVals) throws Exception {
      this.bindParams(finalVals);
   }

   public int[] getPrecisions() {
      return this.computePrecisions();
   }

   public void markRowCount() {
      // Acts once per suspension, recording countRows as the affected-row count and marking the
      // query suspended. With no columns or a CachedRows set, it also reopens the command so
      // waitForRows resumes it.
      if (!this.suspended) {
         synchronized(this.rows) {
            this.rowsAffected = this.countRows();
            this.suspended = true;
            if (!this.isBuffered()) {
               this.commandComplete = false;
            }

         }
      }
   }

   // Drains or cancels any rows still pending for the running query.
   public void cancelQuery(boolean force) {
      // Does nothing when the stream is closed or no query is running. Exceptions are logged and
      // swallowed, and the finally block logs how many rows were thrown away.
      this.cancelRequested = false;
      if (this.connection.getPgStream().isOpen()) {
         if (this.queryHandle != null) {
            int fetchedRowCount = 0;
            boolean isDataAvailable = false;
            boolean discarded = false;
            boolean canceled = false;

            try {
               // A forced cancel applies only to CancelableResultSet instances. Otherwise the path
               // continues only if a row can still be fetched, and that row is consumed without
               // being counted.
               boolean forceCancel = force && this instanceof CancelableResultSet;
               if (forceCancel || this.fetch(false)) {
                  isDataAvailable = true;
                  synchronized(this.rows) {
                     // If the command already finished, only the queued rows are counted and
                     // cleared; the query handle is kept.
                     if (this.commandComplete) {
                        fetchedRowCount = this.rows.size();
                        this.rows.clear();
                        return;
                     }
                  }

                  discarded = true;
                  if (forceCancel || this.connection.isCancelPending()) {
                     Tracer.logFormat(2, this.connection, "Canceling query: %s", this instanceof CancelableResultSet ? ((CancelableResultSet)this).describeQuery() : this.getQueryText());
                     synchronized(this.rows) {
                        // A cancel is sent only while the command is still open; cancelRequested
                        // then lets execute treat the following interruption as expected.
                        if (!this.commandComplete) {
                           this.connection.cancelIfCurrent(this.queryHandle.getStatement());
                           this.cancelRequested = true;
                           canceled = true;
                        }

                        fetchedRowCount = this.rows.size();
                        this.rows.clear();
                     }

                     // Reads and counts rows until the stream closes, the rows run out or the
                     // query suspends, then asks the statement to discard what is left.
                     while(this.connection.getPgStream().isOpen() && this.fetch(false)) {
                        if (this.suspended) {
                           break;
                        }

                        ++fetchedRowCount;
                     }

                     this.queryHandle.getStatement().discardResults();
                  }

                  // Any rows still arriving are read and counted. The cursor is then closed and
                  // the handle dropped, so later calls skip this path.
                  while(this.connection.getPgStream().isOpen() && this.fetch(false)) {
                     ++fetchedRowCount;
                  }

                  this.close();
                  this.queryHandle = null;
               }

               return;
            } catch (Exception e) {
               Tracer.logFormat(2, this.connection, "Cleaning error: %s", e.getMessage());
            } finally {
               if (isDataAvailable && fetchedRowCount > 0) {
                  Tracer.logFormat(2, this.connection, "%d fetched rows %s.", fetchedRowCount, discarded ? (canceled ? "discarded with canceling" : "discarded") : "ignored");
               }

            }

         }
      }
   }

   public static ColumnSet createColumns(ColumnMeta[] columns, boolean cached) {
      // Choosing the cached variant changes how isBuffered, markRowCount and setNextColumns
      // behave.
      return cached ? new CachedRows(columns) : new ColumnSet(columns);
   }

   public static class CachedRows extends ColumnSet {
      CachedRows(ColumnMeta[] columns) {
         super(columns);
      }
   }

   /**
    * Wraps the column metadata with a type class and a scale marker per column, both computed once
    * in the constructor; a null metadata array leaves both arrays null and a count of 0.
    */
   public static class ColumnSet {
      private ColumnMeta[] columns;
      private ColumnType[] types;
      private int[] scales;

      ColumnSet(ColumnMeta[] columns) {
         this.columns = columns;
         if (columns != null) {
            this.types = new ColumnType[columns.length];
            this.scales = new int[columns.length];

            for(int i = 0; i < columns.length; ++i) {
               ColumnMeta column = columns[i];
               // The checks run in a fixed order and the first match wins, so a column passing
               // both the numeric and the money check is classed Numeric.
               if (TypeChecks.isNumeric(column)) {
                  this.types[i] = ColumnType.Numeric;
               } else if (TypeChecks.isMoney(column)) {
                  this.types[i] = ColumnType.Money;
               } else if (TypeChecks.isByteArray(column)) {
                  this.types[i] = ColumnType.ByteArray;
               } else if (TypeChecks.isInterval(column)) {
                  this.types[i] = ColumnType.Interval;
               } else if (TypeChecks.isTimestamp(column)) {
                  this.types[i] = ColumnType.Timestamp;
               } else if (TypeChecks.isDate(column)) {
                  this.types[i] = ColumnType.PgDate;
               } else if (TypeChecks.isVarByte(column)) {
                  this.types[i] = ColumnType.VarByte;
               } else {
                  this.types[i] = ColumnType.Unspecified;
               }

               String nativeScale = column.getProperty("native scale");
               // Only the presence of "native scale" matters, giving -1 when it is set and 0
               // otherwise; its value is never read.
               if (nativeScale != null) {
                  this.scales[i] = -1;
               } else {
                  this.scales[i] = 0;
               }
            }

         }
      }

      public ColumnMeta[] getColumnMeta() {
         return this.columns;
      }

      public ColumnType[] getTypes() {
         return this.types;
      }

      public int[] getScales() {
         return this.scales;
      }

      public int getColumnCount() {
         return this.columns == null ? 0 : this.columns.length;
      }

      public static enum ColumnType {
         Numeric,
         Money,
         ByteArray,
         Interval,
         Timestamp,
         PgDate,
         VarByte,
         Unspecified;
      }
   }
}
