package ObneTix;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * AWS Signature Version 4
 */
class S3Signer {
  private static String s3Host = "s3.amazonaws.com";
  public static Hashtable<String, String> regionEndpoints;

  /**
   * Region endpoint value to use for AWS endpoints.
   * Map a region description string value to a valid
   * S3 region code for generating an S3 endpoint.
   * If no mapping of region string to endpoint is found
   * then the supplied region value is returned.
   */
  public static synchronized String regionEndpoint(String region) {

    // The lookup is case-insensitive: "Ohio" and "OHIO" both map to "us-east-2". The table keys
    // have no spaces, so "Northern Virginia" does not match.
    String r = region.toUpperCase();

    // The table is built on the first call and reused after that.
    if (regionEndpoints == null) {
      regionEndpoints = new Hashtable<String, String>(30);

      regionEndpoints.put("OHIO", "us-east-2");
      regionEndpoints.put("NORTHERNVIRGINIA", "us-east-1");
      regionEndpoints.put("NORTHERNCALIFORNIA", "us-west-1");
      regionEndpoints.put("OREGON", "us-west-2");

      regionEndpoints.put("CAPETOWN", "af-south-1");
      regionEndpoints.put("HONGKONG", "ap-east-1");

      regionEndpoints.put("MUMBAI", "ap-south-1");
      regionEndpoints.put("OSAKA", "ap-northeast-3");
      regionEndpoints.put("SEOUL", "ap-northeast-2");
      regionEndpoints.put("SINGAPORE", "ap-southeast-1");
      regionEndpoints.put("SYDNEY", "ap-southeast-2");
      regionEndpoints.put("TOKYO", "ap-northeast-1");

      regionEndpoints.put("CENTRAL", "ca-central-1");
      regionEndpoints.put("BEIJING", "cn-north-1");
      regionEndpoints.put("NINGXIA", "cn-northwest-1");

      regionEndpoints.put("FRANKFURT", "eu-central-1");
      regionEndpoints.put("IRELAND", "eu-west-1");
      regionEndpoints.put("LONDON", "eu-west-2");
      regionEndpoints.put("MILAN", "eu-south-1");
      regionEndpoints.put("PARIS", "eu-west-3");
      regionEndpoints.put("STOCKHOLM", "eu-north-1");

      regionEndpoints.put("BAHRAIN", "me-south-1");
      regionEndpoints.put("SAOPAULO", "sa-east-1");

      regionEndpoints.put("GOVCLOUDEAST", "us-gov-east-1");
      regionEndpoints.put("GOVCLOUDWEST", "us-gov-west-1");

    }

    String ep = regionEndpoints.get(r);

    if (!TextUtil.isEmpty(ep)) return ep;
    // Unknown names are returned as given, so a code such as "us-west-2" passes straight through.
    return region;
  }

  /**
   * Given whether or not the URL applies virtual host naming to the bucket
   * return then S3 host name based on the bucket.
   */
  public static String hostName(boolean v, String b) {
    StringBuilder h = new StringBuilder();
    // For bucket "b", virtual naming gives "b.s3.amazonaws.com", and path naming gives
    // "s3.amazonaws.com/b".
    if (v) h.append(b).append(".").append(s3Host);
    else h.append(s3Host).append("/").append(b);
    return h.toString();
  }

  /**
   * Return a pair of strings representing the current date/time
   * The first string is formatted:  yyyyMMdd'T'HHmmss'Z', which
   * is often referred to as a "compressed" format.
   *
   * The second string is formatted: EEE, dd MMM yyyy HH:mm:ss
   * appropriately called a "long" format
   */
  public static String[] timestamps() {

    String[] stamps = new String[2];

    // stamp in compressed and long formats
    Date now = new Date();
    SimpleDateFormat compressed = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
    // The stamp ends in a literal 'Z', so it has to be formatted in UTC to match that suffix and
    // the signing date.
    compressed.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
    stamps[0] = compressed.format(now);

    // Locale.US keeps the day and month names in English whatever the default locale is. The
    // trailing space is left for the "GMT" appended below.
    SimpleDateFormat longForm = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss ", Locale.US);
    longForm.setTimeZone(TimeZone.getTimeZone("GMT"));
    stamps[1] = longForm.format(now) + "GMT";

    return stamps;
  }

  /**
   * Calculate and return the proper signature
   *
   * method:       HTTP method
   * parms:        request path, optionally followed by a query string
   * region:       the S3 region
   * secretKey:    the aws secret key
   * accessID:     the aws access id
   *
   * return the string form of the full signature request
   */
  public static String signRequest(String method, String parms,
      String region, String key, String accessID,
      String hash, String[] stamps, HttpRequest req) throws Exception {
    return signRequest("s3", method, parms, region, key, accessID, hash, stamps, req);
  }

  /**
   * The same signature for another AWS service, e.g. "redshift" or "sts".
   */
  public static String signRequest(String service, String method, String parms,
      String region, String key, String accessID,
      String hash, String[] stamps, HttpRequest req) throws Exception {

    // the plan here is to normalize the header names and construct the signed
    // headers portion of the string using the normalized names

    StringBuilder signedHeaders = new StringBuilder();

    String hostName = req.getHost();
    Hashtable headers = encodeKeys(req.getHeaders());

    // Host is added after the keys are normalized, so it is always signed and replaces any request
    // header that normalizes to the same name.
    headers.put("host", TextUtil.normalizeValue(hostName));

    // At this point, the headers enumeration and the sorted list have
    // names that match headers in the supplied request
    String[] orderedHeaders = TextUtil.sortedKeys(headers);
    for (int i = 0; i < orderedHeaders.length; i++){
      if (i > 0) signedHeaders.append(";");
      signedHeaders.append(TextUtil.normalizeKey(orderedHeaders[i]));
    }

    // reorder the values to match the list of names
    String[] orderedValues = new String[orderedHeaders.length];
    for (int i = 0; i < orderedValues.length; i++){
      orderedValues[i] = (String)headers.get(orderedHeaders[i]);
    }

    // first job is to generate the canonical form "CR" of
    // the signature request

    StringBuilder canon = new StringBuilder();
    // The "/" is always written. A parms value that already begins with "/" therefore produces
    // "//" in the canonical path.
    canon.append(method).append("\n").append("/");

    int queryStart = parms.indexOf('?');

    // When '?' is the first character, the path is empty and only the "/" stays. With no '?', all
    // of parms is the path.
    if (queryStart > 0) {
      canon.append(parms.substring(0, queryStart));
    }

    else if( queryStart < 0 && parms.length() > 0) {
      canon.append(parms);
    }

    canon.append("\n");

    // now add the "canonical query string"

    String tmp = canonicalQuery(parms);

    // canonicalQuery returns null when there is no '?', and then the query line is left empty.
    if (!TextUtil.isEmpty(tmp)){
      canon.append(tmp);
    }

    canon.append("\n");

    // append name:value\n pairs of the request's headers
    for (int i = 0; i < orderedHeaders.length; i++){
      canon.append(orderedHeaders[i]).append(":").append(orderedValues[i]).append("\n");
    }

    // now add the "signed headers" and "payload" hash

    canon.append("\n").append(signedHeaders.toString());
    // The header loop ends each line with "\n", so this extra "\n" leaves the blank line that
    // separates the header block from the signed header list.
    canon.append("\n").append(hash);

    // we can now build the "signature string" SC
    StringBuilder signStr = new StringBuilder();

    // add the algorithm ID
    signStr.append("AWS4-HMAC-SHA256\n").
      append(stamps[0]).append("\n");

    // add the credential scope
    StringBuilder scope = new StringBuilder();
    // The first 8 characters of the compressed stamp are its yyyyMMdd part. This date must be the
    // same one fed into key2 below.
    scope.append(stamps[0].substring(0, 8)).append("/");

    scope.append(region).append("/").append(service).append("/aws4_request");

    signStr.append(scope.toString()).append("\n");

    // lastly, the hash of the "CR" string
    signStr.append(sha256Hex(canon.toString()));

    // The signature processing group:

    byte [] key1 = TextUtil.getBytes("AWS4"+key);
    // The key chain runs date, region, service, "aws4_request" in that order, each step keyed by the
    // one before. Reordering any step, or using a date or region different from the scope, gives a
    // signature that will not match.
    byte [] key2 = Hmac.compute(key1, TextUtil.getBytes(stamps[0].substring(0, 8)), "SHA256");
    byte [] key3 = Hmac.compute(key2, TextUtil.getBytes(region), "SHA256");
    byte [] key4 = Hmac.compute(key3, TextUtil.getBytes(service), "SHA256");
    byte [] key5 = Hmac.compute(key4, TextUtil.getBytes("aws4_request"), "SHA256");
    byte [] digest = Hmac.compute(key5, TextUtil.getBytes(signStr.toString()), "SHA256");

    // The hex signature is built with false as the second hexEncode argument, the same as in
    // sha256Hex.
    String sig = TextUtil.toText(TextUtil.hexEncode(digest, false));

    // last, generate the overall authorization string to attach as a header
    StringBuilder auth = new StringBuilder();

    auth.append("AWS4-HMAC-SHA256 ").
        append("Credential=").append(accessID).append("/").
        append(scope.toString()).append(",").
        append("SignedHeaders=").append(signedHeaders.toString()).append(",").
        append("Signature=").append(sig);

        return auth.toString();
  }

  /**
   * Replace the keys in the supplied hashtable with their
   * normalized equivalent. Return the copied
   * hash.
   */
  public static Hashtable encodeKeys(Hashtable old) {

    // If two keys normalize to the same name, only one of their values is kept, and which one
    // depends on enumeration order.
    Hashtable encoded = new Hashtable();
    Enumeration keys = old.keys();

    while (keys.hasMoreElements()) {
      String t = (String)keys.nextElement();
      encoded.put(TextUtil.normalizeKey(t), old.get(t));
    }
    return encoded;
  }

  public static String sha256Hex(String p) throws Exception {
    return TextUtil.newString(TextUtil.hexEncode(Digests.hash("sha256", TextUtil.toBytes(p)), false), "US-ASCII");
  }

  /**
   * Build the canonical query string from the part after '?'.
   * Returns null when there is no query string.
   */
  public static String canonicalQuery(String param) {
    int qmarkPos = param.indexOf('?');

    if(qmarkPos >= 0) {
      StringBuilder cQuery = new StringBuilder();

      String toks[] = TextUtil.split(param.substring(qmarkPos + 1), true, '&');
      Arrays.sort(toks, new Comparator<String>() {
        public int compare(String a, String b) {
          int c = queryName(a).compareTo(queryName(b));
          return c != 0 ? c : a.compareTo(b);
        }
      });

      for (int i = 0; i < toks.length; i++) {
        if (i > 0) {
          cQuery.append('&');
        }

        // A token with no '=' still gets one, so "a=1&b" becomes "a=1&b=". Pairs are emitted
        // sorted by name.
        String[] pair = TextUtil.split(toks[i], true, '=');
        cQuery.append(pair[0]).append("=");
        if (pair.length == 2 && !TextUtil.isEmpty(pair[1])) {
          cQuery.append(pair[1]);
        }
      }
      return cQuery.toString();
    }
    return null;
  }

  private static String queryName(String t) {
    int e = t.indexOf('=');
    return e < 0 ? t : t.substring(0, e);
  }

  /**
   * Parse out the error message (if it exists in XML) and
   * generate an exception with the message
   */
  public static Exception parseError(String xml, Exception ex) {
    // An empty body keeps the original exception. Parse failures are swallowed below and fall back
    // to it as well.
    if (xml.length() == 0) return ex;
    try {
      XmlReader p = new XmlReader();
      p.setOption(true);
      p.load(xml);

      if (p.hasPath("/Error/Code")) {
        p.select("/Error/Code");
        String code = p.text();
        p.select("/Error/Message");
        String m = p.text();
        // A RequestTimeout code is turned into its own exception type and does not wrap ex. Every
        // other code wraps ex in ServiceException.
        if (TextUtil.equalsText(code, "RequestTimeout"))
          return new RequestTimeoutException(code, m);
        return new ServiceException(code, m, ex);
      }

    } catch (Exception ex2) {}

    return ex;
  }
}
