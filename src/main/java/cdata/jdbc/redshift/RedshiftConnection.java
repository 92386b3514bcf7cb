/*
 * Supplies the objects this connection hands out: statements, stored-procedure result sets,
 * result-set metadata and database metadata. Each is built around this connection, while shared
 * state such as the driver and the URL lives in ConnectionBase.
 */
package cdata.jdbc.redshift;

import ObneTix.RealDriver;
import ObneTix.RedshiftDatabaseMetaData;
import ObneTix.ResultSetSource;
import ObneTix.ResultColumn;
import ObneTix.DescribedResult;
import ObneTix.ConnectionBase;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The java.sql.Connection of the Redshift driver, created by RedshiftDriver.connect.
 */
public class RedshiftConnection extends ConnectionBase implements Connection {

  public RedshiftConnection(RealDriver rd) throws SQLException {
    super(rd);
  }

  @Override
  public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    // Checked before construction, so a closed connection yields an SQLException and no statement.
    if (isClosed())
      throw new SQLException("The connection is closed.");
    return new RedshiftStatement(this, resultSetType, resultSetConcurrency, resultSetHoldability);
  }

  @Override
  public ResultSet createSPResultSet(ResultSetSource source) throws SQLException {
    return new RedshiftSPResultSet(source, this);
  }

  @Override
  public ResultSetMetaData createResultSetMetaData(ResultColumn[] columns, DescribedResult context) throws SQLException {
    return new RedshiftResultSetMetaData(this, columns, context);
  }

  @Override
  public DatabaseMetaData getMetaData() throws SQLException {
    // A new metadata object on each call, built from the driver's data access and the connection
    // URL.
    return new RedshiftDatabaseMetaData(this, realDriver.getDataAccess(), url);
  }
}
