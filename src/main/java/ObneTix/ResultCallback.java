package ObneTix;

/**
 * Receives the row, column and blob events of a data component.
 */
public interface ResultCallback {
    void onRowStatus(int rowNum, boolean[] status);

    void onRowCount(int rows);

    void onRowData(String prefix, int rowIndex, int columnIndex, String name, boolean[] strs);

    void onColumnNames(String[] names, boolean[] strs);

    void onColumnTypes(int size, String[] str);

    void onBlobData(byte[] data, String prefix, long skip, int rowIndex);
}
