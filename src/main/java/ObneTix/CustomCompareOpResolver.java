package ObneTix;

public class CustomCompareOpResolver extends OperatorResolver {
  @Override
  public String c(SqlParserState engine) throws Exception {
    String defined[] = SettingsRegistry.current.getList(ProductSetting.SQLDialectCustomCompareOp);
    if (defined != null) {
      SqlLexer lex = engine.b();
      for (int i = 0; i < defined.length; i++) {
        if (lex.b(defined[i])) {
          return defined[i];
        }
      }
    }
    return null;
  }
}
