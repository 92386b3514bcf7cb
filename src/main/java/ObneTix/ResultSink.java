/*
 * Result consumer that can also accept a visitor, which may raise SQLException.
 */
package ObneTix;

abstract interface ResultSink
  extends ResultConsumer
{
  public abstract void accept(Visitor visitor)
    throws SQLException;
}
