/*
 * Tracks progress while statement tokens are walked, so match rules can test the token just
 * visited. Each setCurrentToken call counts the token. When a name is buffered, it also counts the
 * tokens whose name matches that name. matches then checks a rule against those counts. The
 * constructor runs reset, which clears all of this state.
 */
package ObneTix;

class StatementMatchState {
  private StatementNode previousToken;
  private StatementNode currentToken;
  private int tokenCount;
  private DynamicBuffer buffer = new DynamicBuffer();
  private int matchCount;
  private int targetIndex;
  
  public StatementMatchState() {
    this.reset();
  }
  
  public void reset() {
    this.buffer.clear();
    this.tokenCount = 0;
    this.matchCount = 0;
    // -1 marks that no target index has been recorded.
    this.targetIndex = -1;
    this.previousToken = null;
    this.currentToken = null;
  }
  
  public int getTargetIndex() {
    return this.targetIndex;
  }
  
  public StatementNode getPreviousToken() {
    return this.previousToken;
  }
  
  public StatementNode getCurrentToken() {
    return this.currentToken;
  }
  
  public void setTargetIndex(int index) {
    this.targetIndex = index;
  }
  
  public void setPreviousToken(StatementNode token) {
    this.previousToken = token;
  }
  
  /**
   * Replaces the buffer contents rather than adding to them, so only the last value set is
   * compared against later tokens.
   */
  public void appendToBuffer(String value) {
    this.buffer.set(value);
  }
  
  /**
   * matchCount rises only while the buffer is non-empty, so a name must be buffered before the
   * tokens that should be counted against it are fed in.
   */
  public void setCurrentToken(StatementNode token) {
    this.currentToken = token;
    this.tokenCount++;
    if (this.buffer.length() > 0 && this.matchesTableName(token, this.buffer.getText())) {
      this.matchCount++;
    }
  }
  
  /**
   * Succeeds only for the same token object last passed to setCurrentToken. A rule with a count
   * compares it with tokenCount when the rule has no name, and with matchCount when it has one.
   */
  public boolean matches(StatementNode token, MatchRule matcher) {
    if (this.currentToken == token) {
      if (matcher.hasName() && !this.matchesTableName(token, matcher.getName())) {
        return false;
      }
      if (matcher.hasCount()) {
        if (!matcher.hasName()) {
          if (this.tokenCount != matcher.getCount()) {
            return false;
          }
        } else if (this.matchCount != matcher.getCount()) {
          return false;
        }
      }
      if (matcher.hasPredicate() && !matcher.accepts(token)) {
        return false;
      }
      return true;
    }
    return false;
  }
  
  /**
   * A name matches when it equals the token's name or is its final colon-separated part. So orders
   * matches db:orders but not myorders. A token named :orders doesn't match either, because the
   * token must be strictly longer than ":" plus the name.
   */
  private boolean matchesTableName(StatementNode token, String tableName) {
    DynamicBuffer matchTokenStr = new DynamicBuffer();
    matchTokenStr.set(tableName);
    if (matchTokenStr.equals(token.getName())) {
      return true;
    } else {
      DynamicBuffer tokenStr = new DynamicBuffer();
      tokenStr.append(token.getName());
      DynamicBuffer matchStr = new DynamicBuffer();
      matchStr.append(":");
      matchStr.append(matchTokenStr.getText());
      if (matchStr.length() < tokenStr.length() && tokenStr.endsWith(matchStr.getText())) {
        return true;
      }
    }
    return false;
  }
}
