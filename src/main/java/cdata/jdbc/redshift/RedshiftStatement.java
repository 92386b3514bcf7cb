/*
 * Creates a JDBC Statement whose behaviour comes from BaseStatement, passing the connection and
 * result-set settings plus a fixed second argument.
 */
package cdata.jdbc.redshift;

import ObneTix.BaseStatement;
import ObneTix.ConnectionBase;

import java.sql.SQLException;
import java.sql.Statement;

public class RedshiftStatement extends BaseStatement implements Statement
{

  /**
   * Any SQLException thrown by BaseStatement reaches the caller unchanged.
   */
  public RedshiftStatement(ConnectionBase connection, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
  {
    super(connection, 2, resultSetType, resultSetConcurrency, resultSetHoldability);
  }
  
}
