/*
 * Creates a TokenParser that reports its events to this handler, and passes each event on
 * unchanged to an optional EventListener. The parser is set up once in the three-argument
 * constructor and then used by transformText, which wraps a parser ScriptException in
 * WrappedException. Every callback checks for a listener first, so a handler built without one
 * drops all events and only transformText has an effect.
 */
package ObneTix;

public class ForwardingHandler implements Listener
{
  private TokenParser parser = null;
  private EventListener listener = null;



  public ForwardingHandler()
  {
    // The constructors chain down to the three-argument one, so the parser is always set up in one
    // place.
    this(null);
  }



  public ForwardingHandler(EventListener listener)
  {
    this(listener, null);
  }



  public ForwardingHandler(EventListener listener, Object addGlobalScope)
  {
    this.listener = listener;

    try
    {
      // This handler is the callback target; it also serves as the scope argument unless another
      // object is given.
      parser = new TokenParser(this, addGlobalScope == null ? this : addGlobalScope);
      // The configuring flag is raised while the setters run and lowered after the try block, even
      // when a ScriptException was caught.
      parser.configuring = true;
      parser.setValidating(false);
      parser.setBuffering(false);
      parser.setTimeout(0);
      parser.setStrict(false);
    }
    catch (ScriptException e)
    {
    }

    parser.configuring = false;
  }



  public String transformText(String text)
  {
    try
    {
      return parser.transform(text);
    }
    catch (ScriptException e)
    {
      // Callers see an unchecked WrappedException rather than the checked ScriptException.
      throw new WrappedException(e);
    }
  }



  @Override
  public void onStartTag(String limit,
                      String toParse,
                      int parseFlags,
                      String filterFlags)
  {
    if (listener != null)
      listener.onStartTag(limit, toParse, parseFlags, filterFlags);
  }



  @Override
  public void onComment(String collect,
                          String literal,
                          String flags)
  {
    if (listener != null)
      listener.onComment(collect, literal, flags);
  }



  @Override
  public void onEndDocument()
  {
    if (listener != null)
      listener.onEndDocument();
  }



  @Override
  public void onEndTag(String limit,
                      String toParse,
                      int parseFlags,
                      String filterFlags)
  {
    if (listener != null)
      listener.onEndTag(limit, toParse, parseFlags, filterFlags);
  }



  @Override
  public void onError(int type, String fuzzLevel)
  {
    if (listener != null)
      listener.onError(type, fuzzLevel);
  }



  @Override
  public void onVariable(String collect, String literal)
  {
    if (listener != null)
      listener.onVariable(collect, literal);
  }



  @Override
  public void onDeclaration(String transformFlags,
                        String collect,
                        String toParse,
                        String parseFlags)
  {
    if (listener != null)
      listener.onDeclaration(transformFlags, collect, toParse, parseFlags);
  }



  @Override
  public void onInstruction(String collect,
                        String literal,
                        String flags)
  {
    if (listener != null)
      listener.onInstruction(collect, literal, flags);
  }



  @Override
  public void onAttribute(String collect, String literal, String flags)
  {
    if (listener != null)
      listener.onAttribute(collect, literal, flags);
  }



  @Override
  public void onText(String toEscape)
  {
    if (listener != null)
      listener.onText(toEscape);
  }



  @Override
  public void onEntity(String transformFlags,
                        String collect,
                        String toParse,
                        String parseFlags)
  {
    if (listener != null)
      listener.onEntity(transformFlags, collect, toParse, parseFlags);
  }



  @Override
  public void onToken(int spacesAtTop,
                        String grayCode,
                        int fuzzLevel,
                        String transformFlags,
                        String collect,
                        String toParse,
                        String parseFlags,
                        int currentTransformParms)
  {
    // All eight token arguments are passed through in the same order.
    if (listener != null)
      listener.onToken(spacesAtTop, grayCode, fuzzLevel, transformFlags,
                  collect, toParse, parseFlags, currentTransformParms);
  }
}
