/*
 * Token parser that passes both arguments to its base class and fixes its type to 1.
 */
package ObneTix;

public class TokenParser extends TokenParserBase {
  public TokenParser(Object context, Object validator) {
    super(context, validator);
    this.setType(1);
  }
}
