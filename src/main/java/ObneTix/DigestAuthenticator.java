/*
 * Builds a digest-style authentication response from a server challenge. processChallenge is
 * called once per server message: the first call parses charset, qop, algorithm, realm, nonce and
 * opaque and may generate a cnonce, and the second stores rspauth. buildResponse then combines the
 * credentials with those fields into HA1, HA2 and a final digest, and formats the reply string.
 * Hashing goes through one shared static CryptoEngine. When the inherited encryptionAlgorithm is
 * not -1, the incoming challenge and the outgoing reply are also passed through that engine.
 */
package ObneTix;

import java.util.Vector;

class DigestAuthenticator extends BaseAuthenticator
{
  static private final byte[] colon = { (byte)':' };
  /**
   * One engine is shared by every instance; each helper sets algorithm, data and operation, then
   * reads the result inside synchronized (crypto) so concurrent calls cannot mix their settings.
   */
  static private CryptoEngine crypto = null;


  static
  {
    crypto = new ObneTix.CryptoEngine(null, new Object());
    crypto.setEncodeOutput(false);
  }


  /**
   * Counts processChallenge calls: stage 1 parses the challenge, stage 2 reads rspauth, and later
   * calls only increment it.
   */
  private int stage = 1;
  private String method = "AUTHENTICATE";
  private String uri = "";
  private String realm = "";
  private String nonce = "";
  private String opaque = "";
  private String algorithm = "MD5";
  private String qop = "";
  private String cnonce = "";
  private String charset = "utf-8";
  private int nonceCount = 1;
  /**
   * Appended to HA2 only when qop is auth-int or auth-conf.
   */
  private String entityHash = "00000000000000000000000000000000";
  private String rspAuth = "";


  private static String computeHash(int algorithm, String value, String charset)
  {
    return hashToHex(algorithm, CodecUtils.getBytes(value, charset), charset);
  }



  private static String hashToHex(int algorithm, byte[] value, String charset)
  {
    return CodecUtils.newString(hmacDigest(algorithm, value), charset);
  }



  /**
   * Feeds the bytes in as encoded data and reads plain data back out with operation 1, the reverse
   * direction of digest below.
   */
  private static byte[] hmacDigest(int algorithm, byte[] value)
  {
    synchronized (crypto)
    {
      crypto.setAlgorithm(algorithm);
      crypto.setEncodedData(value);
      crypto.setOperation(1);
      return crypto.getData();
    }
  }



  private static String digestToHex(int algorithm, byte[] hash, String charset)
  {
    return CodecUtils.newString(digest(algorithm, hash), charset);
  }



  private static byte[] digest(int algorithm, byte[] input)
  {
    synchronized (crypto)
    {
      crypto.setAlgorithm(algorithm);
      crypto.setData(input);
      crypto.setOperation(2);
      return crypto.getEncodedData();
    }
  }



  private static byte[] md5Digest(byte[] input)
  {
    return digest(8, input);
  }



  private static byte[] digestCode(int algorithm, byte[] input)
  {
    return digest(algorithm, input);
  }



  public String getRspAuth()
  {
    return rspAuth;
  }



  public void setCnonce(String cnonce)
  {
    this.cnonce = cnonce;
    // A fresh cnonce restarts the nonce count at 1.
    this.nonceCount = 1;
  }



  public void setUri(String uri)
  {
    this.uri = uri;
  }



  public void processChallenge(String value)
  {
    // An empty challenge returns before stage is incremented, so it does not use up a stage.
    if (value.length() == 0)
      return;

    if (encryptionAlgorithm != -1)
      value = computeHash(encryptionAlgorithm, value, charset);

    Vector vals = HeaderUtils.parsePairs(value, ',');

    if (stage == 1)
    {
      charset = HeaderUtils.getValue(vals, "charset");
      qop = HeaderUtils.getValue(vals, "qop");
      algorithm = HeaderUtils.getValue(vals, "algorithm");
      if (algorithm.length() == 0)
        algorithm = "MD5";
      realm = HeaderUtils.getValue(vals, "realm");
      nonce = HeaderUtils.getValue(vals, "nonce");
      opaque = HeaderUtils.getValue(vals, "opaque");

      if (qop.length() > 0)
      {
        // The first offered value equal to auth or auth-int wins, so "auth-int,auth" yields
        // auth-int; if neither is offered, qop ends up empty.
        String[] values = CodecUtils.split(qop, ",", true);
        qop = "";
        for (int i = 0; i < values.length; i++)
        {
          if (values[i].equals("auth")
              || values[i].equals("auth-int"))
          {
            qop = values[i];
            break;
          }
        }
      }

      // An MD5-family algorithm without a usable qop falls back to auth.
      if (qop.length() == 0 && algorithm.toLowerCase().startsWith("md5"))
        qop = "auth";

      // A cnonce starting with '*' was set by the caller and is kept.
      if (qop.length() > 0
          && !cnonce.startsWith("*"))
      {
        DigestBuilder buf = new DigestBuilder();
        buf.setCharset(charset);
        buf.append(qop);
        buf.append(algorithm);
        buf.append(realm);
        buf.append(nonce);
        buf.append(opaque);
        buf.append(System.currentTimeMillis());
        // The cnonce comes from the challenge fields plus the current time in milliseconds, so
        // repeated challenges give different cnonces.
        setCnonce(digestToHex(1, digestCode(6, buf.toBytes()), charset));
      }
    }

    else if (stage == 2)
      rspAuth = HeaderUtils.getValue(vals, "rspauth");

    stage++;
  }



  public String buildResponse(String name, String password, String authzid)
  {
    String ccnonce = cnonce;
    // The '*' marker only signals a caller-set cnonce and is stripped before use.
    if (ccnonce.startsWith("*"))
      ccnonce = ccnonce.substring(1);

    // Post-increment: the first response uses count 1, the next uses 2.
    byte[] nc = digest(8, CodecUtils.toBytes((long)nonceCount++, 4));

    int digestAlg = -1;
    // Non-MD5 algorithms leave digestAlg at -1, which is still passed to digestCode.
    if (algorithm.toUpperCase().startsWith("MD5"))
      digestAlg = 6;


    DigestBuilder buf = new DigestBuilder();
    buf.setCharset(charset);
    buf.append(name);
    buf.append(colon);
    buf.append(realm);
    buf.append(colon);
    buf.append(password);
    if (algorithm.equalsIgnoreCase("md5-sess"))
    {
      // For md5-sess, HA1 becomes the hash of name:realm:password followed by :nonce:cnonce and,
      // if present, :authzid.
      buf.reset(digestCode(digestAlg, buf.toBytes()));
      buf.append(colon);
      buf.append(nonce);
      buf.append(colon);
      buf.append(ccnonce);
      if (authzid != null && authzid.length() > 0)
      {
        buf.append(colon);
        buf.append(authzid);
      }
    }
    byte[] ha1 = buf.toBytes();


    // HA2 input is method:uri, with the entity hash added for integrity qop values.
    buf.reset(method);
    buf.append(colon);
    buf.append(uri);
    if (qop.equalsIgnoreCase("auth-int")
        || qop.equalsIgnoreCase("auth-conf"))
    {
      buf.append(colon);
      buf.append(entityHash);
    }
    byte[] ha2 = buf.toBytes();

    // The final input is H(HA1):nonce:nc:cnonce:qop:H(HA2), with each part hashed through
    // digestCode and then md5Digest.
    buf.reset(md5Digest(digestCode(digestAlg, ha1)));
    buf.append(colon);
    buf.append(nonce);
    buf.append(colon);
    buf.append(nc);
    buf.append(colon);
    buf.append(ccnonce);
    buf.append(colon);
    buf.append(qop);
    buf.append(colon);
    buf.append(md5Digest(digestCode(digestAlg, ha2)));

    byte[] digest = md5Digest(digestCode(digestAlg, buf.toBytes()));


    // qop and digest-uri are added only when non-empty; charset is always added.
    buf.reset("username=\"" + name + '"');
    buf.append(",realm=\"" + realm + '"');
    buf.append(",nonce=\"" + nonce + '"');
    buf.append(",cnonce=\"" + ccnonce + '"');
    buf.append(",nc=");
    buf.append(nc);
    if (qop.length() > 0)
      buf.append(",qop=" + qop);
    if (uri.length() > 0)
      buf.append(",digest-uri=\"" + uri + '"');
    buf.append(",response=");
    buf.append(digest);
    buf.append(",charset=" + charset);

    if (encryptionAlgorithm != -1)
      buf.reset(digest(encryptionAlgorithm, buf.toBytes()));

    return buf.toString();
  }
}
