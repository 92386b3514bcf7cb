package ObneTix;

public class CustomCompareOpResolver extends bhb {
  @Override
  public String c(cnb engine) throws Exception {
    String defined[] = SettingsRegistry.current.getList(ProductSetting.SQLDialectCustomCompareOp);
    if (defined != null) {
      bnb lex = engine.b();
      for (int i = 0; i < defined.length; i++) {
        if (lex.b(defined[i])) {
          return defined[i];
        }
      }
    }
    return null;
  }
}
