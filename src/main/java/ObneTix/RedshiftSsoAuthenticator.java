/*
 * Supplies temporary credentials for a single-sign-on login. configure checks the login URL and
 * the user, forces AutoCreate on and then defers to the base class. buildCredentials first
 * initializes the SSO session, then reads the access key, secret key and session token back out of
 * the connection properties.
 */
package ObneTix;

public class RedshiftSsoAuthenticator extends RedshiftCredentialsProvider {
  public RedshiftSsoAuthenticator(ConnectionConfig props) throws Exception {
    super(props);
  }

  @Override
  protected void configure(ConnectionConfig props) throws Exception {
    // The check falls back to the default login URL, so it fails only when both the configured and
    // the default URL are null or empty.
    if (StringUtils.isNullOrEmpty(SsoSettings.getLoginUrl(props, SsoSettings.getDefaultLoginUrl(props)))) {
      throw new Exception("SSO Login URL unknown");
    }
    if (StringUtils.isNullOrEmpty(SsoSettings.getUser(props))) {
      throw new Exception("User unknown");
    }
    
    // Always enable AutoCreate.
    props.set("AutoCreate", "true");

    // Let the base class handle the rest.
    super.configure(props);
  }

  @Override
  protected AwsCredentials buildCredentials(RequestParams session, ConnectionConfig props) throws Exception {
    // Initialize the session.
    SsoSessionHelper.initialize(session, (ConnectionConfig)props);

    // The constructed object.
    AwsCredentials cred = new AwsCredentials();
    // Read only after the session helper has run, so any values it stored under these keys are
    // picked up.
    cred.accessKey = props.get("_accesskey");
    cred.secretKey = props.get("_secretkey");
    cred.sessionToken = props.get("_sessiontoken");

    return cred;
  }
}
