package cdata.jdbc.redshift;

import ObneTix.BaseResultSet;
import ObneTix.ResultSetSource;
import ObneTix.ConnectionBase;

import java.sql.ResultSet;
import java.sql.SQLException;

public class RedshiftSPResultSet extends BaseResultSet implements ResultSet
{

  /**
   * Package-private, so only this package can create it. All ResultSet behaviour comes from BaseResultSet.
   */
  RedshiftSPResultSet(ResultSetSource source, ConnectionBase connection) throws SQLException
  {
    super(source, connection);
  }
  
}
