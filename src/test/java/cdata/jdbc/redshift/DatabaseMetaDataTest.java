/*
 * Runs JDBC DatabaseMetaData calls against a connection from StandIn.connect, using one schema
 * built once for the whole class: two tables linked by a foreign key, a secondary index, a view
 * and a procedure. createSchema makes the objects and keeps one metadata object that every test
 * reads, and dropSchema removes them. Results are compared as strings built by column, one per
 * row, so both the values and the row order are checked.
 */
package cdata.jdbc.redshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ObneTix.RedshiftDriverInfo;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Connection.getMetaData() against the Redshift stand-in, on a schema holding two tables joined by
 * a foreign key, an index, a view and a procedure.
 */
public class DatabaseMetaDataTest {
    private static final String SCHEMA = "meta_jdbc_test";
    private static Connection connection;
    private static DatabaseMetaData metaData;

    @BeforeClass
    public static void createSchema() throws Exception {
        connection = StandIn.connect("");
        try (Statement s = connection.createStatement()) {
            // Dropping first with CASCADE clears objects left by a run that ended before
            // dropSchema, so the CREATE statements do not collide.
            s.execute("DROP SCHEMA IF EXISTS " + SCHEMA + " CASCADE");
            s.execute("CREATE SCHEMA " + SCHEMA);
            s.execute("CREATE TABLE " + SCHEMA + ".customers (id integer PRIMARY KEY, name varchar(40) NOT NULL, balance numeric(10,2))");
            // The composite primary key gives two key columns with KEY_SEQ 1 and 2, and the
            // REFERENCES clause is the one foreign key the key tests expect.
            s.execute("CREATE TABLE " + SCHEMA + ".orders (order_id integer, line integer, customer_id integer REFERENCES "
                    + SCHEMA + ".customers (id), placed timestamp, PRIMARY KEY (order_id, line))");
            s.execute("CREATE INDEX orders_placed_idx ON " + SCHEMA + ".orders (placed)");
            s.execute("CREATE VIEW " + SCHEMA + ".big_orders AS SELECT * FROM " + SCHEMA + ".orders WHERE line > 1");
            s.execute("CREATE PROCEDURE " + SCHEMA + ".add_customer(IN p_id integer, INOUT p_name varchar) LANGUAGE plpgsql AS $$ BEGIN p_name := upper(p_name); END $$");
        }
        metaData = connection.getMetaData();
    }

    @AfterClass
    public static void dropSchema() throws Exception {
        // connection stays null when StandIn.connect throws in createSchema, and then there is
        // nothing to drop or close.
        if (connection != null) {
            try (Statement s = connection.createStatement()) {
                s.execute("DROP SCHEMA IF EXISTS " + SCHEMA + " CASCADE");
            }
            connection.close();
        }
    }

    /**
     * Joins the named columns of each row with single spaces; for example COLUMN_NAME, KEY_SEQ and
     * PK_NAME give "order_id 1 orders_pkey". It closes the result set after the last row, and a
     * SQL NULL appends "null".
     */
    private static List<String> column(ResultSet rs, String... names) throws Exception {
        List<String> values = new ArrayList<String>();
        while (rs.next()) {
            StringBuilder row = new StringBuilder();
            for (String name : names)
                row.append(row.length() == 0 ? "" : " ").append(rs.getString(name));
            values.add(row.toString());
        }
        rs.close();
        return values;
    }

    @Test
    public void listsTheSchemaAndTheDatabase() throws Exception {
        // The schema pattern has no wildcard, so one row is expected, naming the schema together
        // with its catalog.
        assertEquals(List.of(SCHEMA + " dev"), column(metaData.getSchemas(null, SCHEMA), "TABLE_SCHEM", "TABLE_CATALOG"));
        assertEquals(List.of("dev"), column(metaData.getCatalogs(), "TABLE_CAT"));
    }

    @Test
    public void listsTablesAndViews() throws Exception {
        // The expected order, both tables before the view, follows the JDBC sort by TABLE_TYPE and
        // then by name; a null types array lists every type.
        assertEquals(List.of("customers TABLE", "orders TABLE", "big_orders VIEW"),
                column(metaData.getTables(null, SCHEMA, "%", null), "TABLE_NAME", "TABLE_TYPE"));
        assertEquals(List.of("big_orders"), column(metaData.getTables(null, SCHEMA, "%", new String[] {"VIEW"}), "TABLE_NAME"));
        assertEquals(List.of(), column(metaData.getTables(null, SCHEMA, "nothing%", null), "TABLE_NAME"));
    }

    @Test
    public void listsColumnsWithTypesAndSizes() throws Exception {
        ResultSet rs = metaData.getColumns(null, SCHEMA, "customers", "%");
        assertTrue(rs.next());
        assertEquals("id", rs.getString("COLUMN_NAME"));
        assertEquals(Types.INTEGER, rs.getInt("DATA_TYPE"));
        assertEquals(DatabaseMetaData.columnNoNulls, rs.getInt("NULLABLE"));
        assertTrue(rs.next());
        assertEquals("name", rs.getString("COLUMN_NAME"));
        assertEquals("varchar", rs.getString("TYPE_NAME"));
        assertEquals(40, rs.getInt("COLUMN_SIZE"));
        assertTrue(rs.next());
        assertEquals("balance", rs.getString("COLUMN_NAME"));
        // numeric(10,2) reports its precision 10 as COLUMN_SIZE and its scale 2 as DECIMAL_DIGITS.
        assertEquals(10, rs.getInt("COLUMN_SIZE"));
        assertEquals(2, rs.getInt("DECIMAL_DIGITS"));
        assertEquals(3, rs.getInt("ORDINAL_POSITION"));
        assertFalse(rs.next());
        assertEquals(List.of(), column(metaData.getColumns(null, SCHEMA, "customers", "nothing%"), "COLUMN_NAME"));
    }

    @Test
    public void listsPrimaryAndForeignKeys() throws Exception {
        assertEquals(List.of("order_id 1 orders_pkey", "line 2 orders_pkey"),
                column(metaData.getPrimaryKeys(null, SCHEMA, "orders"), "COLUMN_NAME", "KEY_SEQ", "PK_NAME"));
        assertEquals(List.of("customers id orders customer_id 1"), column(metaData.getImportedKeys(null, SCHEMA, "orders"),
                "PKTABLE_NAME", "PKCOLUMN_NAME", "FKTABLE_NAME", "FKCOLUMN_NAME", "KEY_SEQ"));
        assertEquals(List.of("orders customer_id"), column(metaData.getExportedKeys(null, SCHEMA, "customers"),
                "FKTABLE_NAME", "FKCOLUMN_NAME"));
        // customers references no table, so its imported keys are empty.
        assertEquals(List.of(), column(metaData.getImportedKeys(null, SCHEMA, "customers"), "FKTABLE_NAME"));
    }

    @Test
    public void listsIndexes() throws Exception {
        // With unique false every index is listed: the two-column primary key index, then the
        // non-unique index on placed. With unique true, only the two primary key rows are left.
        assertEquals(List.of("false orders_pkey 1 order_id", "false orders_pkey 2 line", "true orders_placed_idx 1 placed"),
                column(metaData.getIndexInfo(null, SCHEMA, "orders", false, true), "NON_UNIQUE", "INDEX_NAME",
                        "ORDINAL_POSITION", "COLUMN_NAME"));
        assertEquals(2, column(metaData.getIndexInfo(null, SCHEMA, "orders", true, true), "INDEX_NAME").size());
    }

    @Test
    public void listsProceduresAndTheirParameters() throws Exception {
        assertEquals(List.of("add_customer"), column(metaData.getProcedures(null, SCHEMA, "%"), "PROCEDURE_NAME"));
        // COLUMN_TYPE 1 is procedureColumnIn and 2 is procedureColumnInOut, matching IN and INOUT;
        // DATA_TYPE 4 and 12 are Types.INTEGER and Types.VARCHAR.
        assertEquals(List.of("p_id 1 4", "p_name 2 12"), column(metaData.getProcedureColumns(null, SCHEMA, "add_customer", "%"),
                "COLUMN_NAME", "COLUMN_TYPE", "DATA_TYPE"));
        assertEquals(List.of(), column(metaData.getProcedures(null, SCHEMA, "nothing%"), "PROCEDURE_NAME"));
    }

    @Test
    public void describesTypesProductAndDriver() throws Exception {
        List<String> types = column(metaData.getTypeInfo(), "TYPE_NAME");
        // Only these three type names are required, so other entries of getTypeInfo do not matter.
        assertTrue(types.contains("int4") && types.contains("varchar") && types.contains("timestamp"));
        assertEquals("Amazon Redshift", metaData.getDatabaseProductName());
        assertEquals(RedshiftDriverInfo.getProductInfo("Product"), metaData.getDriverName());
        assertEquals(RedshiftDriverInfo.getProductInfo("Version"), metaData.getDriverVersion());
        assertEquals(23, metaData.getDriverMajorVersion());
        assertEquals("postgres", metaData.getUserName());
    }
}
