package ObneTix;

import java.util.Hashtable;

class CloudStorageClient implements NamedTextStore, CloudStorageEvents {
  /**
   * Static, so every instance shares it; it maps a URL to the content and hash last read or
   * written there.
   */
  private static final Hashtable<String, CacheEntry> sessionCache = new Hashtable<String, CacheEntry>();
  protected CloudStorageSession session;
  protected ComponentSettings settings;
  /**
   * The constructor replaces this with ServerCertificatePolicy.forSettings; onServerCertificate
   * consults it.
   */
  protected CertificatePolicy credentialMode = DefaultCertificatePolicy.NONE;
  private final BucketPath bucketPath;
  private ComponentLogger logger;
  private String logFile;
  /**
   * session stays null until read or write first calls configureSession and sets this.
   */
  protected boolean initialized = false;

  protected CloudStorageClient(ComponentSettings settings, String url, String[] protocols) {
    this.settings = settings;
    // parse returns null when the URL contains none of the given protocols.
    bucketPath = BucketPath.parse(url, protocols);
    credentialMode = ServerCertificatePolicy.forSettings(settings);
  }

  /**
   * Each firewall, proxy and timeout setting is applied only when present and non-empty; a number
   * or boolean that fails to parse is logged at level 0 and skipped rather than aborting setup.
   */
  private void configureSession() throws Exception {
    logger = settings.logger();
    session = new CloudStorageSession(this);
    session.setBucket(bucketPath.bucket);
    session.setSecure(true);
    String firewallHost = settings.get("FirewallServer");
    if (firewallHost != null && firewallHost.length() > 0)
      session.setFirewallHost(firewallHost);
    String firewallMode = settings.get("FirewallType");
    // A FirewallType of NONE counts as unset.
    if (firewallMode != null && firewallMode.length() > 0 && !firewallMode.equals("NONE"))
      session.setFirewallType(firewallMode);
    String firewallLogin = settings.get("FirewallUser");
    if (firewallLogin != null && firewallLogin.length() > 0)
      session.setFirewallUser(firewallLogin);
    String firewallSecret = settings.get("FirewallPassword");
    if (firewallSecret != null && firewallSecret.length() > 0)
      session.setFirewallPassword(firewallSecret);
    String firewallPort = settings.get("FirewallPort");
    if (firewallPort != null && firewallPort.length() > 0) {
      try {
        session.setFirewallPort(ComponentValues.toInt(firewallPort, 0));
      } catch (SettingFormatException e) {
        if (logger != null)
          logger.log(0, ComponentLogCategory.STORAGE, e);
      }
    }
    String autoDetect = settings.get("ProxyAutoDetect");
    if (autoDetect != null && autoDetect.length() > 0) {
      try {
        session.setProxyAutoDetect(ComponentValues.toBoolean(autoDetect, false));
      } catch (SettingFormatException e) {
        if (logger != null)
          logger.log(0, ComponentLogCategory.STORAGE, e);
      }
    }
    String proxyAuth = settings.get("ProxyAuthScheme");
    if (proxyAuth != null && proxyAuth.length() > 0)
      session.setProxyAuthScheme(proxyAuth);
    String proxyTls = settings.get("ProxySSLType");
    if (proxyTls != null && proxyTls.length() > 0) {
      // AUTO is passed to the session as AUTOMATIC; other values pass through unchanged.
      if (proxyTls.equals("AUTO")) {
        session.setProxySslType("AUTOMATIC");
      } else {
        session.setProxySslType(proxyTls);
      }
    }
    String proxyHost = settings.get("ProxyServer");
    if (proxyHost != null && proxyHost.length() > 0)
      session.setProxyHost(proxyHost);
    String proxyLogin = settings.get("ProxyUser");
    if (proxyLogin != null && proxyLogin.length() > 0)
      session.setProxyUser(proxyLogin);
    String proxySecret = settings.get("ProxyPassword");
    if (proxySecret != null && proxySecret.length() > 0)
      session.setProxyPassword(proxySecret);
    String proxyPort = settings.get("ProxyPort");
    if (proxyPort != null && proxyPort.length() > 0) {
      try {
        session.setProxyPort(ComponentValues.toInt(proxyPort, 0));
      } catch (SettingFormatException e) {
        if (logger != null)
          logger.log(0, ComponentLogCategory.STORAGE, e);
      }
    }
    String timeoutValue = settings.get("Timeout");
    if (timeoutValue != null && timeoutValue.length() > 0) {
      try {
        // The setting is in seconds and the session takes milliseconds, so "30" becomes 30000.
        session.setTimeout(ComponentValues.toInt(timeoutValue, 0) * 1000);
      } catch (SettingFormatException e) {
        if (logger != null)
          logger.log(0, ComponentLogCategory.STORAGE, e);
      }
    }
    logFile = settings.get("Logfile");
    // Runs before the region lookup so the defaults set there are already in place when
    // session.defaultRegion() is called.
    applyDefaultSettings();
    String autoRegion;
    try {
      // If the first lookup throws, it is retried once with IMDSVersion=1; a second failure leaves
      // configureSession, and since initialized is still false, the next read or write configures
      // a fresh session.
      autoRegion = session.defaultRegion();
    } catch (Exception e) {
      session.config("IMDSVersion=1");
      autoRegion = session.defaultRegion();
    }
    String region = settings.get("AWSRegion");
    // An explicit AWSRegion wins; otherwise the value found by session.defaultRegion() is used.
    if (region != null && region.length() != 0) {
      session.setRegion(region);
    } else {
      session.setRegion(autoRegion);
    }
    session.config("SSLIncludeCertChain=true");
    // SSL provider 1 is chosen unless the session's UseManagedSecurityAPI config reads as true.
    if (!ComponentValues.toBoolean(session.config("UseManagedSecurityAPI"), false))
      session.setSslProvider(1);
  }

  /**
   * configureSession runs this before the region lookup; it is protected, so a subclass can set a
   * different provider.
   */
  protected void applyDefaultSettings() throws Exception {
    session.setProvider("AMAZON_S3");
    session.config("UseEC2RoleCreds=true");
  }

  @Override
  public boolean exists(String key) throws Exception { return true; }

  @Override
  public String read(String key) throws Exception {
    String url = bucketPath.getUrl(key);
    // A cached entry counts only when it has content, so an empty object is fetched again on each
    // read.
    CacheEntry result = sessionCache.get(url);
    if (result != null && result.hasContent())
      return result.content;
    if (!initialized) {
      configureSession();
      initialized = true;
    }
    try {
      session.getObject(bucketPath.objectNameFor(key));
      result = CacheEntry.fromBytes(session.getData());
    } catch (CloudStorageException e) {
      // Code 600 yields an empty entry, which is cached; any other code is rethrown. The finally
      // block stores whatever entry result holds by then.
      if (e.getCode() == 600)
        result = CacheEntry.EMPTY;
      else
        throw e;
    } finally {
      if (result != null)
        sessionCache.put(url, result);
    }
    // A missing or empty object reads as "".
    return result.content;
  }

  // Refuses the write when the stored object no longer matches the cached copy.
  private boolean isUnchanged(Hashtable<String, CacheEntry> table, String url, CacheEntry newEntry, CacheEntry oldEntry) {
    // A conflict needs content in the stored object. If the cache is empty, or holds hash H1 while
    // the store holds H2, the write is refused; if the stored object is empty, the write goes
    // ahead whatever is cached.
    CacheEntry cached = CacheEntry.EMPTY;
    if (table.containsKey(url))
      cached = table.get(url);
    boolean conflict = false;
    if (oldEntry.hasContent() && !cached.hasContent()) {
      conflict = true;
    } else if (oldEntry.hasContent() && cached.hasContent()) {
      if (!oldEntry.hash.equals(cached.hash))
        conflict = true;
    }
    if (conflict)
      return false;
    return true;
  }

  @Override
  public void write(String key, String content) throws Exception {
    if (!initialized) {
      configureSession();
      initialized = true;
    }
    String url = bucketPath.getUrl(key);
    String objectName = bucketPath.objectNameFor(key);
    // Every write fetches the stored object first, so it costs a get as well as a put.
    CacheEntry existing = null;
    try {
      session.getObject(objectName);
      existing = CacheEntry.fromBytes(session.getData());
    } catch (CloudStorageException e) {
      if (e.getCode() == 600)
        existing = CacheEntry.EMPTY;
      else
        throw e;
    }
    CacheEntry toStore = CacheEntry.fromBytes(ComponentValues.getBytes(content, "utf-8"));
    // On success the cache takes the new text. On conflict it takes the stored copy, so repeating
    // the write succeeds if nobody changes the object in between.
    if (isUnchanged(sessionCache, url, toStore, existing)) {
      session.setData(ComponentValues.getBytes(content, "utf-8"));
      session.putObject(objectName);
      sessionCache.put(url, toStore);
    } else {
      sessionCache.put(url, existing);
    }
  }

  @Override
  public void write(String key, int content) throws Exception { }

  @Override
  public void delete(String key) throws Exception { }

  public static boolean isCloudPath(String path) {
    if (BucketPath.isS3Path(path))
      return true;
    if (BucketPath.isGcsPath(path))
      return true;
    return false;
  }

  @Override
  public void a(String hostId, String address, String operation, String message) { }
  @Override
  public void a(int statusCode) { }
  @Override
  public void onError(int statusCode, String message) {
    if (logger != null)
      logger.log(0, ComponentLogCategory.STORAGE, message);
  }
  @Override
  public void a(int availableSlots, int totalSlots, boolean[] canGrow) { }
  @Override
  public void b(String hostId, String phase) { }
  @Override
  public void a(int retryCount, String currentPhase, String failedPhase) {
    if (logger != null)
      logger.log(5, ComponentLogCategory.STORAGE, currentPhase);
  }
  @Override
  public void c(String hostId, String phase) { }
  @Override
  public void a(String hostId, String address, String operation, long requestId, String host, String port, String url, String method, String correlationId, boolean isRetry, boolean isSecure) { }
  @Override
  public void a(int statusCode, String host, String port, long bytesIn, String url, String statusText, String body) { }
  @Override
  public void d(String hostId, String phase) { }
  @Override
  public void a(int requestId, long progressIn, long progressOut, int direction) { }
  @Override
  public void onServerCertificate(byte[] authToken, String hostId, String address, String operation, boolean[] cancel) {
    // A policy that does not decide cancels the certificate and logs the refusal under "*";
    // otherwise check decides and may set cancel[0].
    if (!credentialMode.decides()) {
      cancel[0] = true;
      CertificateDecisionLog.log(logger, "*", authToken, cancel[0]);
    } else {
      credentialMode.check(logger, authToken, session, cancel);
    }
  }
  @Override
  public void onLog(String message) {
    if (logger != null)
      logger.log(5, ComponentLogCategory.STORAGE, message);
  }
  @Override
  public void b(int statusCode) { }
  @Override
  public void a(int id, long code, int error, byte[] chunk) { }

  public static NamedTextStore create(ComponentSettings settings, String path) throws Exception {
    if (BucketPath.isGcsPath(path))
      return new GoogleStorageClient(settings, path);
    return new CloudStorageClient(settings, path, BucketPath.s3Prefixes);
  }

  /**
   * Holds an object's text decoded as UTF-8 and the hex MD5 of its bytes; isUnchanged compares
   * hashes.
   */
  static class CacheEntry {
    public final String hash;
    public final String content;
    public static CacheEntry EMPTY = new CacheEntry(new byte[0]);

    /**
     * Empty data gives content "" and a null hash, so hasContent is false; fromBytes returns the
     * shared EMPTY instead.
     */
    private CacheEntry(byte[] data) {
      if (data.length == 0) {
        content = "";
        hash = null;
      } else {
        try {
          content = ComponentValues.toText(data, "utf-8");
          hash = ComponentValues.hex(MessageDigests.hash("MD5", data));
        } catch (EncodingException e) {
          // A decoding failure becomes an unchecked exception, so fromBytes declares none.
          throw new RuntimeException(ComponentValues.messageOf(e), e);
        }
      }
    }

    public static CacheEntry fromBytes(byte[] data) {
      if (data == null || data.length == 0)
        return EMPTY;
      return new CacheEntry(data);
    }

    public boolean hasContent() {
      if (content == null || content.length() <= 0)
        return false;
      return true;
    }
  }

  static class BucketPath {
    public static final String[] s3Prefixes = { "s3://" };
    public static final String[] gcsPrefixes = { "gs://" };

    public final String bucket;
    private final String key;
    private final String url;

    private BucketPath(String url, String bucket, String key) {
      this.url = url;
      this.bucket = bucket;
      this.key = key;
    }

    public static BucketPath parse(String url, String[] protocols) {
      String upperUrl = ComponentValues.upperCase(url);
      int prefixEnd = -1;
      for (int i = 0; i < protocols.length; i++) {
        // indexOf finds the prefix anywhere in the URL, not only at its start; the first protocol
        // in array order that occurs wins.
        int startIndex = upperUrl.indexOf(ComponentValues.upperCase(protocols[i]));
        if (startIndex != -1) {
          prefixEnd = startIndex + protocols[i].length();
          break;
        }
      }
      if (prefixEnd == -1)
        return null;
      String rest = url.substring(prefixEnd);
      int sepIndex = rest.indexOf('/');
      if (sepIndex == -1)
        return new BucketPath(url, rest, "");
      return new BucketPath(url, rest.substring(0, sepIndex), rest.substring(sepIndex + 1));
    }

    public static boolean isS3Path(String url) {
      if (url == null)
        return false;
      return startsWithAny(url, s3Prefixes);
    }

    public static boolean isGcsPath(String url) {
      if (url == null)
        return false;
      return startsWithAny(url, gcsPrefixes);
    }

    /**
     * True when the URL starts with any prefix, ignoring case, and has at least one character
     * after it.
     */
    private static boolean startsWithAny(String url, String[] protocols) {
      for (int i = 0; i < protocols.length; i++) {
        String upper = ComponentValues.upperCase(url);
        String proto = ComponentValues.upperCase(protocols[i]);
        if (upper.startsWith(proto) && upper.length() > proto.length()) {
          return true;
        }
      }
      return false;
    }

    /**
     * Built from the key parsed from the URL. An empty key gives "OAuthSettings.txt";
     * "dir/sub/file.txt" splits at the last slash into "dir/sub" and "file.txt" and is rejoined
     * unchanged.
     */
    public String objectNameFor(String key) {
      String parentPath = "";
      String objectName;
      if (this.key == null || this.key.length() == 0) {
        objectName = "OAuthSettings.txt";
      } else {
        int slashPos = this.key.lastIndexOf('/');
        if (slashPos == -1) {
          objectName = this.key;
        } else {
          parentPath = this.key.substring(0, slashPos);
          objectName = this.key.substring(slashPos + 1);
        }
      }
      if (parentPath.length() > 0)
        return parentPath + "/" + objectName;
      return objectName;
    }

    /**
     * Returns the URL given to parse, which serves as the cache key.
     */
    public String getUrl(String key) {
      return url;
    }
  }
}
