/*
 * Returns the first SQLDialectCustomCompareOp entry the lexer accepts, trying entries in list
 * order, or null when none matches or no list is set.
 */
package ObneTix;

public class CustomCompareOpResolver extends OperatorResolver {
  @Override
  public String resolve(SqlParserState engine) throws Exception {
    String defined[] = SettingsRegistry.current.getList(ProductSetting.SQLDialectCustomCompareOp);
    if (defined != null) {
      SqlLexer lex = engine.lexer();
      for (int i = 0; i < defined.length; i++) {
        if (lex.accept(defined[i])) {
          return defined[i];
        }
      }
    }
    return null;
  }
}
