/*
 * Checked exception carrying a retryable flag and an optional detail string, which stays null
 * unless given.
 */
package ObneTix;

class FlaggedException extends Exception
{
  private boolean retryable;
  private String detail;

  public FlaggedException(boolean retryable)
  {
    this.retryable = retryable;
  }

  public FlaggedException(boolean retryable, String detail) {
    this.retryable = retryable;
    this.detail = detail;
  }

  public boolean isRetryable()
  {
    return this.retryable;
  }

  public String getDetail()
  {
    return this.detail;
  }
}
