package cdata.jdbc.redshift;

import ObneTix.BaseResultSetMetaData;
import ObneTix.ResultColumn;
import ObneTix.DescribedResult;
import ObneTix.ConnectionBase;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Adds no members, so every ResultSetMetaData method this class exposes comes from BaseResultSetMetaData.
 */
public class RedshiftResultSetMetaData extends BaseResultSetMetaData implements ResultSetMetaData
{

  /**
   * Package-private, so only classes in this package can create it, and any SQLException from BaseResultSetMetaData
   * passes to the caller unchanged.
   */
  RedshiftResultSetMetaData(ConnectionBase connection, ResultColumn[] columns, DescribedResult context) throws SQLException
  {
    super(connection, columns, context);
  }
  
}
