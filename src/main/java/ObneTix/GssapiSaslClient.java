/*
 * SASL GSSAPI client that drives a Kerberos exchange through byte-valued states kept in state and
 * stepState. The constructor reads the QOP (default auth) and the verbosity (default 2) and sets
 * both states to 1. Each evaluateChallenge call stores the reply to send in outToken. In state 1
 * it either builds the initial Kerberos token or, when not started, passes the challenge straight
 * on to state 2. State 2 first sets up a security context from the server's challenge and replies
 * with nothing. On the next call it produces the final token and moves to state 5, which only
 * marks step 3.
 */
package ObneTix;

public class GssapiSaslClient implements SaslMechanism {
  // token passed to the final step
  private byte[] token = new byte[0];

  // the Kerberos provider
  private KerberosContext gssContext;

  private int verbosity;
  private DriverLogger logger;

  private byte[] outToken;
  private byte[] responseToken;
  private SecurityContext securityContext;

  // QOP for connection with server
  private String qop;

  // representation of Client state
  private ClientState state;
  private StepState stepState;

  private boolean started;

  private boolean contextEstablished = false;

  /**
   * Construct a GSSClient instance.
   *
   * @param settings properties
   */
  public GssapiSaslClient(ConnectionSettings settings) {

    logger = settings.getLogger();

    gssContext = new KerberosContext(settings);

    qop = StringUtil.valueOrDefault(settings.getProperty("saslQop"), "auth");
    state = ClientState.create((byte) 1);
    stepState = StepState.create((byte) 1);

    // Until a challenge is evaluated, the token to send is the bytes of the mechanism name.
    outToken = getMechanismName().getBytes();
    started = false;

    // A parse failure keeps verbosity 2; the QOP and payload are logged below only when verbosity
    // is 3 or more.
    try {
      verbosity = StringUtil.parseInt(settings.getProperty("Verbosity"), 2);
    } catch (DriverException nfe) {
      verbosity = 2;
    }

    if (verbosity >= 3) {
      StringBuilder sb = new StringBuilder();
      sb.append("QOP: ").append(qop).append(", Payload: ").append(StringUtil.formatBytes(outToken));
      log(sb.toString(), 3);
    }
  }

  @Override
  public void evaluateChallenge(byte[] serverChallenge) throws Exception {

    switch (state.get()) {
      case 1:
        if (!started) {
          state.set((byte) 2);
          // Re-enters with the same challenge so the state 2 branch handles it in this same call.
          evaluateChallenge(serverChallenge);
        } else {
          outToken = buildApRequest();
          state.set((byte) 2);
          if (verbosity >= 3) {
            StringBuilder sb = new StringBuilder();
            sb.append("Evaluate SASL Start Token: ").append(StringUtil.formatBytes(outToken));
            log(sb.toString(), 3);
          }
        }
        break;
      case 2:
        // Step 2 means the previous call already set up a context. In all three branches the state
        // then moves to 5, and in the logging-only branch outToken keeps its previous value.
        if (stepState.get() == 2) {

          if (contextEstablished) {
            // final step after context establishment
            outToken =
                    GssTokens.createFinalToken(
                            serverChallenge,
                            responseToken,
                            token,
                            gssContext,
                            gssContext.getCredentials().getSessionKey());

          } else if (securityContext != null) {
            outToken = securityContext.processToken(serverChallenge, 0, serverChallenge.length);
          } else {
            log("Initialize GSSContext failed.", 2);
          }
          state.set((byte) 5);
        }
        // continue initialization
        else {
          this.securityContext =
                  GssTokens.establishContext(serverChallenge, gssContext, qop, verbosity, logger);

          // intermediate step, nothing to send back
          outToken = new byte[0];
          state.set((byte) 2);
          stepState.set((byte) 2);
          if (verbosity >= 3) {
            StringBuilder sb = new StringBuilder();
            sb.append("Evaluate SASL AP Response: ").append(StringUtil.formatBytes(serverChallenge));
            log(sb.toString(), 3);
          }
        }
        break;

      case 5:

        stepState.set((byte) 3);
        outToken = new byte[0];
        break;
    }
  }

  public String getMechanismName() {
    return "GSSAPI";
  }

  public byte[] getInitialToken() throws Exception {
    return buildApRequest();
  }

  /**
   * Builds the initial Kerberos token carrying the GSS checksum.
   *
   * @return the request blob
   * @throws AuthenticationException error generating the token
   */
  private byte[] buildApRequest() throws AuthenticationException {

    try {

      // carries token and checksum
      gssContext.setChecksum(buildChecksum());

      // returns just the token
      return gssContext.createToken();

    } catch (Exception e) {
      throw new AuthenticationException(e);
    }
  }

  /**
   * Writes 0x10 at offset 0 and 0x32 at offset 20 of a 24-byte array, four bytes each, leaving the
   * rest zero, and returns GSSChecksum= followed by the array's Base64 text.
   */
  private static String buildChecksum() throws Exception {

    StringBuilder sb = new StringBuilder();
    byte[] checksum = new byte[24];

    // length field
    ByteUtil.writeValue(0x10L, checksum, 0, 4);

    // context flags
    long flagVal = 0x32L;
    ByteUtil.writeValue(flagVal, checksum, 20, 4);

    sb.append("GSSChecksum").append("=").append(new String(Base64Encoder.encode(checksum, false)));
    return sb.toString();
  }

  private void log(String msg, int verbosity) {
    // Messages are dropped when no logger was supplied.
    if (logger != null) {
      logger.log(verbosity, LogCategories.DEFAULT.forName("[SASL Kerberos]"), msg);
    }
  }
}
