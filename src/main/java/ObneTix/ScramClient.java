package ObneTix;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Hashtable;
import java.util.Random;

/**
 * Client side of SCRAM authentication, with SCRAM-SHA-256 as the only mechanism create accepts;
 * subclasses supply the hash and HMAC. Calls must run in order, once per instance:
 * clientFirstMessage, then clientFinalMessage with the server's first reply, then
 * verifyServerFinal with the server's last reply. Each step appends to the shared authMessage,
 * which both the client proof and the expected server signature are computed over. The salted
 * password is stored by the proof step and reused for the server check, and the client nonce is
 * generated once and reused, so both client messages carry the same nonce.
 */
public abstract class ScramClient
{
  private String charsetName    = null;
  private String gs2Header      = "n,,";
  private String clientFirstTemplate = "n={0},r={1}";
  private String clientFinalTemplate = "c={0},r={1}";
  private String proofTemplate       = "p={0}";
  private StringBuilder authMessage = new StringBuilder();
  private byte[] saltedPassword     = null;
  private String clientNonce        = null;

  public static ScramClient create(String mechanism, String charset)
    throws Exception
  {
    if (mechanism.equalsIgnoreCase("SCRAM-SHA-256")) {
      return new ScramSha256Client(charset);
    }
    throw new Exception("Not supported SCRAM");
  }

  protected ScramClient(String charset)
    throws Exception
  {
    this.charsetName = charset;
  }

  public abstract String getMechanism();

  protected abstract byte[] hash(byte[] data)
    throws HashingException;

  protected abstract byte[] hmac(byte[] key, byte[] data)
    throws HashingException;

  private byte[] encodePassword(String password)
    throws Exception
  {
    return encode(password);
  }

  private String escapeName(String name)
  {
    if (name == null) {
      name = "";
    }
    name = name.replace("=", "=3D");
    name = name.replace(",", "=2C");
    return name;
  }

  /**
   * XORs in place, changing origin and returning it; next must be at least as long as origin.
   */
  private byte[] xorInto(byte[] origin, byte[] next)
  {
    for (int i = 0; i < origin.length; i++) {
      origin[i] = ((byte)(origin[i] ^ next[i]));
    }
    return origin;
  }

  // Hi(str, salt, i): iterated HMAC with the results XORed together
  private byte[] hi(byte[] str, byte[] salt, int i)
    throws Exception
  {
    // The salt is followed by the 32-bit big-endian block index 1.
    byte[] aggregate = ByteArrays.concat(salt, new byte[] { 0, 0, 0, 1 });
    byte[] result = new byte[32];
    // Each round HMACs the previous output and XORs it into the result. With i = 2, U1 = HMAC(pw,
    // salt+1), U2 = HMAC(pw, U1), and the result is U1 XOR U2.
    for (int loop = 1; loop <= i; loop++) {
      aggregate = hmac(str, aggregate);
      result = xorInto(result, aggregate);
    }
    return result;
  }

  private String computeClientProof(int iterationCount, String password, String encodedSalt)
    throws Exception
  {
    this.saltedPassword = hi(encodePassword(password), StringUtils.fromBase64(encodedSalt), iterationCount);

    // The client key is HMAC(saltedPassword, "Client Key"); its hash is the stored key that signs
    // authMessage.
    byte[] accu = hmac(this.saltedPassword, encode("Client Key"));
    byte[] storedKey = hash(accu);
    byte[] clientSignature = hmac(storedKey, encode(this.authMessage.toString()));
    // The proof is the client key XORed with the signature; accu is modified in place.
    byte[] clientProof = xorInto(accu, clientSignature);
    return StringUtils.toBase64(clientProof);
  }

  /**
   * Depends on saltedPassword, so it works only after clientFinalMessage has run.
   */
  private String computeServerSignature()
    throws Exception
  {
    byte[] key = hmac(this.saltedPassword, encode("Server Key"));
    byte[] serverSignature = hmac(key, encode(this.authMessage.toString()));
    return StringUtils.toBase64(serverSignature);
  }

  private String generateNonce()
    throws HashingException
  {
    if (this.clientNonce == null) {
      Random r = new SecureRandom();
      // The cast comes before %, so the remainder ranges from -31 to 31; after the sign flip and
      // the minimum of 3, the nonce is 3 to 31 random bytes before Base64 encoding.
      int len = (int)System.currentTimeMillis() % 32;
      if (len < 0)
        len = -len;
      if (len < 3)
        len = 3;
      byte[] nonce = new byte[len];
      r.nextBytes(nonce);
      this.clientNonce = StringUtils.toBase64(nonce);
    }
    return this.clientNonce;
  }

  protected byte[] encode(String src)
    throws Exception
  {
    try
    {
      return src.getBytes(this.charsetName);
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  protected String decode(byte[] bytes)
  {
    return new String(bytes, Charset.forName(this.charsetName));
  }

  private Hashtable<String, String> parseAttributes(String message)
  {
    // Each comma-separated item is split after a one-letter key and an '=': "r=abc" maps r to
    // "abc". With a repeated key, the last value wins.
    Hashtable attributes = new Hashtable();
    for (String attribute : StringUtils.split(message, ",")) {
      attributes.put(attribute.substring(0, 1), attribute.substring(2));
    }
    return attributes;
  }

  public byte[] clientFirstMessage(String clientUsername)
    throws Exception
  {
    String escapedName = escapeName(clientUsername);
    String clientNonce = generateNonce();
    StringBuilder rv = new StringBuilder();
    rv.append(this.gs2Header);
    String nextMessageBare = StringUtils.format(this.clientFirstTemplate, new String[] { escapedName, clientNonce });
    rv.append(nextMessageBare);
    // Only the bare part, without the gs2 header, goes into authMessage, followed by a comma.
    this.authMessage.append(nextMessageBare).append(",");
    return encode(rv.toString());
  }

  public byte[] clientFinalMessage(byte[] serverFirstMessage, String clientPassword)
    throws Exception
  {
    String firstMessage = decode(serverFirstMessage);
    Hashtable parsedResponseAttributes = parseAttributes(firstMessage);
    this.authMessage.append(firstMessage).append(",");

    // the server nonce must extend the nonce this client sent
    String clientNonce = generateNonce();
    String serverNonce = (String)parsedResponseAttributes.get("r");
    // A server nonce that does not begin with the client nonce ends the exchange with an
    // exception.
    if (!serverNonce.startsWith(clientNonce)) {
      throw new Exception("Broken SASL messaging");
    }

    String serverSaltedPassword = (String)parsedResponseAttributes.get("s");
    int iterationCount = Integer.parseInt((String)parsedResponseAttributes.get("i"));

    // The channel binding value is the gs2 header "n,," in Base64.
    String clientFinalMessageWithoutProof = StringUtils.textToBase64(this.gs2Header);
    clientFinalMessageWithoutProof = StringUtils.format(this.clientFinalTemplate, new String[] { clientFinalMessageWithoutProof, serverNonce });
    // The final message without proof completes authMessage before the proof is computed over it.
    this.authMessage.append(clientFinalMessageWithoutProof);

    String clientProof = computeClientProof(iterationCount, clientPassword, serverSaltedPassword);
    StringBuilder rv = new StringBuilder();
    rv.append(clientFinalMessageWithoutProof);
    rv.append(",").append(StringUtils.format(this.proofTemplate, new String[] { clientProof }));
    return encode(rv.toString());
  }

  public void verifyServerFinal(byte[] serverFinalMessage)
    throws Exception
  {
    String finalResponse = decode(serverFinalMessage);
    Hashtable parsedResponseAttributes = parseAttributes(finalResponse);
    // A server error attribute "e" is thrown with its text before any signature check.
    if (parsedResponseAttributes.containsKey("e")) {
      throw new Exception((String)parsedResponseAttributes.get("e"));
    }
    String serverSignature = (String)parsedResponseAttributes.get("v");
    String clientComputedServerSignature = computeServerSignature();
    // A missing or differing server signature rejects the server.
    if ((StringUtils.isNullOrEmpty(serverSignature)) || (!StringUtils.textEquals(serverSignature, clientComputedServerSignature)))
      throw new Exception("Cannot authenticate server");
  }
}
