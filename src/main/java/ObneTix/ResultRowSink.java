/*
 * Callbacks for result data: column lists, settings, type information, column metadata, messages,
 * named items, data blocks, row data, text, string arrays and binary column rows. The argument
 * names are kept as given.
 */
package ObneTix;

public interface ResultRowSink {

    void onColumns(String tc, String tn, String c, String s1, boolean[] v0, String[] k1, boolean[] v1, int[] v2, String[] k2);
    void onSetting(String k, int n);
	void onTypeInfo(String t1, String t2, String t3, String t4, String t5, int n, String t6, String[] v3, String t7, int n2);
	void onColumnMeta(int num, String table, String column, String name,
					  String type, String size, int len, String vtype, long v, String cond, boolean[] stat);
	void onMessage(int n, String msg);
	void onNamed(int n, String name1, String name2);
	void onBlock(int a, byte[] b, int c, String iState);
	void onRowData(byte[] rowArea, String a, String b,String c, boolean[] atStart);
	void onText(String txt);
	void onStringArray(int complete, String[] vec, String srcClzName, String queryDesc, String sql, String name);
    void onBinaryRow(int col, String szSchema, String szTableName, String szColumnName, String szRemarks, String szColumnDefaultValue, long lRating, byte[] bUnique);
}
