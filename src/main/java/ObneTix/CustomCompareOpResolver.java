package ObneTix;

public class CustomCompareOpResolver extends bhb {
  @Override
  public String c(cnb engine) throws Exception {
    String defined[] = irc.a_3.b(ahb.SQLDialectCustomCompareOp);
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
