/*
 * Keeps a sync status row in the CDATA_SYNC_STATUS table of the connection's catalog and schema,
 * recognising which of four table layouts that table uses and moving the row to the latest layout.
 * findHandler detects the layout from the table's columns. updateStatus then either restores the
 * row from CDATA_SYNC_STATUS_BACKUP, merges a leftover backup row, or copies an old-layout table
 * to the backup first. writeStatus creates, updates or inserts the row through the latest handler.
 */
package ObneTix;

public class SyncStatusManager
{
    private RedshiftConfig connection;
    private MetadataClient client;
    private TableName currentTable;
    private TableName backupTable;
    private SyncConfig config;

    // the first handler is the latest version of the status table
    private static StatusTableHandler[] handlers =
    {
            new StatusTableHandlerV4(), new StatusTableHandlerV3(), new StatusTableHandlerV2(), new StatusTableHandlerV1(),
    };

    private static String STATUS_TABLE = "CDATA_SYNC_STATUS";
    private static String STATUS_BACKUP_TABLE = "CDATA_SYNC_STATUS_BACKUP";

    public SyncStatusManager(RedshiftConfig connection, MetadataClient client, SyncConfig config)
    {
        this.connection = connection;
        this.config = config;
        this.client = client;

        String catalog = this.connection.getCatalog();
        String schema = this.connection.getSchema();

        currentTable = new TableName(catalog, schema, STATUS_TABLE);
        backupTable = new TableName(catalog, schema, STATUS_BACKUP_TABLE);
    }

    public int updateStatus(SyncOperation transaction, String catalog, String schema) throws Exception
    {
        int result = 0;
        // A null handler means the current table is missing, could not be read, or has columns
        // that no handler recognises.
        StatusTableHandler handler = findHandler(currentTable);

        // With no usable current table, a status is restored only if a recognised backup table
        // holds one; passing null makes writeStatus create the table in the latest layout.
        if (handler == null)
        {
            StatusTableHandler backup = findHandler(backupTable);

            if (backup != null)
            {
                SyncStatus status;

                try {
                    status = backup.readStatus(transaction, catalog, schema);
                } catch (Exception e) {
                    throw new Exception("Unable to query the status table.", e);
                }

                if (status != null)
                {
                    try {
                        result = writeStatus(handler, status, transaction, catalog, schema);
                    } catch (Exception e) {
                        throw new Exception("Unable to update the 'CDATA_SYNC_STATUS' table.", e);
                    }
                }
            }
        }
        else if (handler.isLatestVersion())
        {
            // The current table is already the latest layout, so any status left in a backup is
            // written into it, and the backup is then dropped even if it held no status.
            StatusTableHandler backup = findHandler(backupTable);

            if (backup != null)
            {
                SyncStatus status;

                try {
                    status = backup.readStatus(transaction, catalog, schema);
                } catch (Exception e) {
                    throw new Exception("Unable to query the status table.", e);
                }

                if (status != null)
                {
                    try {
                        result = writeStatus(handler, status, transaction, catalog, schema);
                    } catch (Exception e) {
                        throw new Exception("Unable to update the 'CDATA_SYNC_STATUS' table.", e);
                    }
                }
                backup.dropTable();
            }
        }
        else
        {
            // Drop backup table if exists
            StatusTableHandler backup = findHandler(backupTable);
            // Any existing backup is dropped before the old table is copied to the backup name.
            if (backup != null)
                backup.dropTable();

            StatusTableHandler latest;

            try {
                backup = upgradeHandler(handler);
                // Passing null makes writeStatus bind the latest handler to the current table
                // name, create that table and insert the status.
                latest = null; // use the latest handler instead
            } catch (Exception e) {
                throw new Exception("Failed to backup the old status row.", e);
            }

            SyncStatus status;

            try {
                // read the old status from the backup copy
                status = backup.readStatus(transaction, catalog, schema);
            } catch (Exception e) {
                throw new Exception("Unable to query the status table.", e);
            }

            // The result stays 0 when no status was found to write.
            if (status != null)
            {
                try {
                    result = writeStatus(latest, status, transaction, catalog, schema);
                } catch (Exception e) {
                    throw new Exception("Unable to update the 'CDATA_SYNC_STATUS' table.", e);
                }
            }
        }

        return result;
    }

    public boolean needsUpgrade()
    {
        StatusTableHandler handler = findHandler(currentTable);

        // Also returns false when the table is missing or unrecognised, since there is then
        // nothing to upgrade.
        if (handler == null)
            return false;
        else
            return !handler.isLatestVersion();
    }

    static StatusTableHandler getLatestHandler()
    {
        // Relies on the handler array being ordered newest first.
        return handlers[0];
    }

    private StatusTableHandler findHandler(TableName table) {
        ColumnInfo[] columns;

        try {
            // Any lookup failure, such as a missing table, is treated as no table.
            columns = client.getColumns(table.getCatalog(), table.getSchema(), table.getName(), (String) null);
        } catch (Exception ignored) {
            return null;
        }

        // Handlers are tried newest first, and the first whose matchesColumns accepts the columns
        // wins, so this order decides the result when several would match.
        for (StatusTableHandler handler : handlers) {
            if (handler.matchesColumns(columns)) {
                return handler.bind(connection, client, table, config);
            }
        }

        return null;
    }

    private int writeStatus(StatusTableHandler handler, SyncStatus status, SyncOperation transaction, String catalog, String schema) throws Exception {
        if (handler == null) {
            handler = getLatestHandler().bind(connection, client, currentTable, config);
            handler.createTable();
            handler.insertStatus(status);
        } else if (handler.isLatestVersion()) {
            // An existing row is updated; otherwise a new row is inserted.
            SyncStatus current = handler.readStatus(transaction, catalog, schema);

            if (current != null) {
                handler.updateStatus(status);
            } else {
                handler.insertStatus(status);
            }
        } else {
            throw new Exception("Internal error: The 'CDATA_SYNC_STATUS' table is not the latest version.");
        }

        // Returns 1 for every write that does not throw.
        return 1;
    }

    private StatusTableHandler upgradeHandler(StatusTableHandler handler) throws Exception
    {
        if (handler == null) {
            throw new Exception("Internal error: The 'CDATA_SYNC_STATUS' table does not exist.");
        } else if (handler.isLatestVersion()) {
            throw new Exception("Internal error: The 'CDATA_SYNC_STATUS' table is already the latest version.");
        }

        // The old rows are kept in the backup table for the caller to read; the returned handler
        // is the same layout bound to the backup table name.
        TableCopier.copy(client, currentTable, backupTable);
        return handler.bind(connection, client, backupTable, config);
    }
}
