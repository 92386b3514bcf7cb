package cdata.jdbc.redshift;

import ObneTix.dgc;
import ObneTix.ugb;
import ObneTix.umb;
import ObneTix.wfc;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Adds no members, so every ResultSetMetaData method this class exposes comes from dgc.
 */
public class RedshiftResultSetMetaData extends dgc implements ResultSetMetaData
{

  /**
   * Package-private, so only classes in this package can create it, and any SQLException from dgc
   * passes to the caller unchanged.
   */
  RedshiftResultSetMetaData(wfc connection, ugb[] columns, umb context) throws SQLException
  {
    super(connection, columns, context);
  }
  
}
