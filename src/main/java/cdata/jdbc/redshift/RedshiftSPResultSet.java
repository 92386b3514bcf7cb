package cdata.jdbc.redshift;

import ObneTix.egc;
import ObneTix.eib;
import ObneTix.wfc;

import java.sql.ResultSet;
import java.sql.SQLException;

public class RedshiftSPResultSet extends egc implements ResultSet
{

  /**
   * Package-private, so only this package can create it. All ResultSet behaviour comes from egc.
   */
  RedshiftSPResultSet(eib source, wfc connection) throws SQLException
  {
    super(source, connection);
  }
  
}
