/*
 * Implements the JDBC Driver entry point for Amazon Redshift URLs: a static initializer registers
 * an instance with DriverManager, acceptsURL decides which URL shapes belong to the driver, and
 * connect turns a URL plus Properties into a RedshiftConnection. connect removes a recognised
 * prefix to get a config name, then merges into one Hashtable the caller's properties, either
 * built-in defaults or prefix-specific metadata defaults, and the parsed connection string, and
 * hands that map to DriverFactory to build the underlying RealDriver. getPropertyInfo reports the
 * settings to tools as DriverPropertyInfo entries, either from a fixed list or, for extended
 * prefixes, from PropertyMetadataReader rows. A static runtime key set through setRTK is shared by
 * every instance and fills in the rtk setting when a connection supplies none of its own.
 */
package cdata.jdbc.redshift;

import ObneTix.ProductSetting;
import ObneTix.PropertyMetadataReader;
import ObneTix.PropertyMetadata;
import ObneTix.LogCategory;
import ObneTix.ProductInfo;
import ObneTix.DriverUtils;
import ObneTix.RealDriver;
import ObneTix.SettingsRegistry;
import ObneTix.StringUtils;
import ObneTix.DriverFactory;
import ObneTix.Localization;
import ObneTix.ConnectionStringParser;
import ObneTix.LicenseManager;
import ObneTix.DriverBase;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The RedshiftDriver class is the java.sql.Driver implementation for Redshift.
 */
public class RedshiftDriver extends DriverBase implements Driver {

    /**
     * Shared reference to the extended URL prefixes from PropertyMetadata. Every loop over it in
     * this class starts at index 1, so the element at index 0 is never used as a prefix here.
     */
    private static final String[] prefixes = PropertyMetadata.prefixes;
    /**
     * Process-wide runtime key set by setRTK. connect copies it into a connection's settings only
     * when that connection has no non-empty rtk of its own, and getRTK falls back to
     * LicenseManager while it is null.
     */
    private static String runtimeKey;

    /**
     * Sets the language and registers the driver with the DriverManager.
     */
    static {
        // Set the locale.
        Localization.setLanguage("en");

        // The language is set before registration, so it is already in place once DriverManager
        // can hand out this driver. The block runs once per class loader, when the class is first
        // initialised, for example through Class.forName.
        try {
            // A freshly created instance is registered. Any exception, including the SQLException
            // the constructor declares, is swallowed, so class loading still succeeds, but in that
            // case DriverManager does not list this driver.
            DriverManager.registerDriver(new RedshiftDriver());
        } catch (Exception e) {
            // Registration failures are ignored.
        }
    }

    /**
     * Does no work. All state lives in static fields, so every instance behaves the same, and
     * getRTK and the static block can create instances freely.
     */
    public RedshiftDriver() throws SQLException {}

    /**
     * Stores the key for every later connection made through this class. Passing null restores the
     * LicenseManager fallback in getRTK and stops connect from injecting a key.
     */
    public static void setRTK(String key) {
        runtimeKey = key;
    }

    /**
     * Returns the key set by setRTK, or else the key LicenseManager reports for this class, or
     * else the empty string, so the result is never null. The LicenseManager result is not stored
     * back into runtimeKey, so each call queries it again while runtimeKey is null.
     */
    public static String getRTK() throws Exception {
        String rtk = runtimeKey;
        if (rtk == null) {
            // A new instance is created only to obtain the RedshiftDriver class object. The
            // single-element int array is created here and never read afterwards.
            rtk = LicenseManager.getRuntimeKey(15, new RedshiftDriver().getClass(), new int[1]);
        }
        // A null from LicenseManager becomes an empty string, so callers can call String methods
        // on the result without a null check.
        if (rtk == null) {
            rtk = "";
        }
        return rtk;
    }

    /**
     * Returns true only when LicenseManager.checkRuntimeKey reports 0 for the given key. Any other
     * return code yields false.
     */
    public static boolean checkRTK(String rtk) {
        if (LicenseManager.checkRuntimeKey(15, null, rtk) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Matching ignores case and looks only at the start of the URL, so anything after a recognised
     * prefix is accepted here and left for connect to parse. Example: JDBC:Redshift:Server=h
     * matches the short prefix once it is lower-cased.
     */
    @Override
    public boolean acceptsURL(String url) throws SQLException {
        // The system property is read on every call, so changing it takes effect without reloading
        // the class. Boolean.parseBoolean gives true only for the text true in any case, so by
        // default both base prefixes are accepted. Setting the property to true rejects the bare
        // short prefix, but the loop below still accepts the short prefix when an extended prefix
        // stands in front of it.
        boolean allowNonCdataPrefix = !Boolean.parseBoolean(StringUtils.getSystemProperty("cdata.jdbc.useCDataPrefixOnly", "false"));

        // A null or empty URL is rejected before toLowerCase, which would throw on null.
        if (url == null || url.isEmpty()) {
            return false;
        }

        String urlLower = url.toLowerCase();

        // The long base prefix is accepted whatever the system property says.
        if (urlLower.startsWith("jdbc:cdata:redshift:")) {
            return true;
        }

        if (allowNonCdataPrefix && urlLower.startsWith("jdbc:redshift:")) {
            return true;
        }

        // Extended forms put one of the prefixes, followed by a colon, in front of either base
        // prefix. Each element is compared as stored against the lower-cased URL, so only
        // lower-case prefix entries can ever match.
        for (int i = 1; i < prefixes.length; i++) {
            if (urlLower.startsWith(prefixes[i] + ":jdbc:cdata:redshift:")) {
                return true;
            }
            if (urlLower.startsWith(prefixes[i] + ":jdbc:redshift:"))  {
                return true;
            }
        }

        // Returning false lets DriverManager try other registered drivers, and it also makes
        // connect return null.
        return false;
    }

    /**
     * Convenience overload with no caller properties, so every setting comes from the URL's
     * connection string, a stored configuration or the defaults.
     */
    public Connection connect(String url) throws SQLException {
        return connect(url, new Properties());
    }

    /**
     * Returns the lower case names of the additional connection properties the driver accepts.
     */
    private static ArrayList<String> getKnownPropertyNames() {
        // A new list is built on each call, so a caller may change it freely. connect uses it
        // twice: to widen the set of names handed to validatePropertyName, and to copy any of
        // these settings the caller supplied, with no default.
        ArrayList<String> propertyNames = new ArrayList<String>();

        // Entries are already lower case and contain no spaces or underscores, which is the
        // normalised form connect compares incoming keys against.
        propertyNames.add("allowloadlocalinfile");
        propertyNames.add("allowlocalinfile");
        propertyNames.add("allownormalizebitasbool");
        propertyNames.add("allowreadonlycolumnsinupdate");
        propertyNames.add("appendzerosuffixtodecimal");
        propertyNames.add("booleanasbit");
        propertyNames.add("booleancolumnsize");
        propertyNames.add("bypasssessioninitialization");
        propertyNames.add("cachecommandtimeout");
        propertyNames.add("cachedbhaspoolingenabled");
        propertyNames.add("cacheoptions");
        propertyNames.add("cacheschema");
        propertyNames.add("cachestatusconnection");
        propertyNames.add("cachestatusprovider");
        propertyNames.add("cachetransactionsize");
        propertyNames.add("cancelpendingstatement");
        propertyNames.add("charset");
        propertyNames.add("checkpromptmode");
        propertyNames.add("class");
        propertyNames.add("clientculture");
        propertyNames.add("connecttimeout");
        propertyNames.add("contentbidiformatstr");
        propertyNames.add("convertdatetimetogmt");
        propertyNames.add("culture");
        propertyNames.add("customizeddefaultcatalogname");
        propertyNames.add("customizeddefaultschemaname");
        propertyNames.add("customizedlog");
        propertyNames.add("datestringformat");
        propertyNames.add("datetimestringformat");
        propertyNames.add("dbtable");
        propertyNames.add("defaultbinarysize");
        propertyNames.add("defaultcolumnsize");
        propertyNames.add("defaultdecimalprecision");
        propertyNames.add("defaultdecimalscale");
        propertyNames.add("defaultlongvarcharcolumnsize");
        propertyNames.add("defaulttimestampscale");
        propertyNames.add("disabletelemetry");
        propertyNames.add("driver");
        propertyNames.add("driverconfigonly");
        propertyNames.add("emptydatevalue");
        propertyNames.add("enabledscripttypes");
        propertyNames.add("enableexecspschemaonlyquery");
        propertyNames.add("enableloosecriteriaevaluation");
        propertyNames.add("enablemultipesyncs");
        propertyNames.add("enablepowerbicriteriamodifier");
        propertyNames.add("encalgo");
        propertyNames.add("enciv");
        propertyNames.add("enckey");
        propertyNames.add("enckeylen");
        propertyNames.add("excludeembeddedschemas");
        propertyNames.add("executestoredprocforschema");
        propertyNames.add("fetchsize");
        propertyNames.add("flushsessionbufferspool");
        propertyNames.add("hideconnectionstringinlog");
        propertyNames.add("hidecustomerdatainexceptions");
        propertyNames.add("hideproperties");
        propertyNames.add("identifierquotestring");
        propertyNames.add("idppassword");
        propertyNames.add("idptype");
        propertyNames.add("idpurl");
        propertyNames.add("idpuser");
        propertyNames.add("ignoretypeerrors");
        propertyNames.add("ignoretypes");
        propertyNames.add("includesynonyms");
        propertyNames.add("invariantdecimalstring");
        propertyNames.add("jar");
        propertyNames.add("javatruststorepassword");
        propertyNames.add("javatruststorepath");
        propertyNames.add("javatruststoreprovider");
        propertyNames.add("javatruststoretype");
        propertyNames.add("jdbcdriverclassname");
        propertyNames.add("jdbcurl");
        propertyNames.add("logprefix");
        propertyNames.add("maxbinarysize");
        propertyNames.add("maxconnectionbuffers");
        propertyNames.add("maxkeycolumnsize");
        propertyNames.add("maxprecision");
        propertyNames.add("maxthreads");
        propertyNames.add("metadatabidiformatstr");
        propertyNames.add("minimumdatetime");
        propertyNames.add("oauthencryptkey");
        propertyNames.add("odadriverclass");
        propertyNames.add("odajndiname");
        propertyNames.add("odapassword");
        propertyNames.add("odapropertyconfigid");
        propertyNames.add("odaurl");
        propertyNames.add("odauser");
        propertyNames.add("oemkey");
        propertyNames.add("pli");
        propertyNames.add("preferreddateformats");
        propertyNames.add("preferredtimeformats");
        propertyNames.add("preloaddatalocation");
        propertyNames.add("prompt");
        propertyNames.add("providerpermissions");
        propertyNames.add("pwd");
        propertyNames.add("query");
        propertyNames.add("querycache");
        propertyNames.add("remarksreporting");
        propertyNames.add("replaceinvaliddateswithnull");
        propertyNames.add("replaceinvalidtypeswithnull");
        propertyNames.add("replicateignoredeletederrors");
        propertyNames.add("replicateinterval");
        propertyNames.add("replicatestartdate");
        propertyNames.add("reportmetadataexceptions");
        propertyNames.add("returncatalog");
        propertyNames.add("returnschema");
        propertyNames.add("returnviewsastables");
        propertyNames.add("schemacacheduration");
        propertyNames.add("selectmethod");
        propertyNames.add("setbigstringtryclob");
        propertyNames.add("sqldbmsname");
        propertyNames.add("sslcert");
        propertyNames.add("supportaccesslinkedmode");
        propertyNames.add("supportenhancedsql");
        propertyNames.add("supportnativedatatype");
        propertyNames.add("supportscatalogsintabledefinitions");
        propertyNames.add("supportsschemasintabledefinitions");
        propertyNames.add("testpooledconnection");
        propertyNames.add("throwskeynotfound");
        propertyNames.add("timestringformat");
        propertyNames.add("transactionasbatch");
        propertyNames.add("uid");
        propertyNames.add("url");
        propertyNames.add("usecacheinaccesslinkedmode");
        propertyNames.add("usecolumnlabelascolumnname");
        propertyNames.add("useinternalsecurityapi");
        propertyNames.add("useplatformsslvalidator");
        propertyNames.add("username");
        propertyNames.add("validatestoredprocedureparameters");
        propertyNames.add("webservertimeout");

        // The list is returned in insertion order. Nothing relies on that order beyond the copy
        // loop in connect.
        return propertyNames;
    }

    /**
     * Creates a new Connection object.
     */
    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        // Return null if this doesn't look like an Redshift URL
        if (!acceptsURL(url)) {
            // Returning null instead of throwing follows the Driver contract, so DriverManager can
            // go on to the next driver for a URL this driver does not recognise.
            return null;
        }

        // Known property names
        HashSet<String> validPropertyNames = new HashSet<String>();
        // Names are held in normalised form (lower case, no spaces or underscores). Together with
        // the names from getKnownPropertyNames, this set is what validatePropertyName receives
        // alongside each incoming key.
        validPropertyNames.add("allowpreparedstatement");
        validPropertyNames.add("authscheme");
        validPropertyNames.add("autocache");
        validPropertyNames.add("autocreate");
        validPropertyNames.add("awsaccesskey");
        validPropertyNames.add("awsprincipalarn");
        validPropertyNames.add("awsregion");
        validPropertyNames.add("awsrolearn");
        validPropertyNames.add("awssecretkey");
        validPropertyNames.add("awssessiontoken");
        validPropertyNames.add("azuretenant");
        validPropertyNames.add("batchsize");
        validPropertyNames.add("browsableschemas");
        validPropertyNames.add("cacheconnection");
        validPropertyNames.add("cachedriver");
        validPropertyNames.add("cachelocation");
        validPropertyNames.add("cachemetadata");
        validPropertyNames.add("cachetolerance");
        validPropertyNames.add("callbackurl");
        validPropertyNames.add("connectionlifetime");
        validPropertyNames.add("connectonopen");
        validPropertyNames.add("database");
        validPropertyNames.add("dbgroups");
        validPropertyNames.add("fetchresultsetmetadata");
        validPropertyNames.add("firewallpassword");
        validPropertyNames.add("firewallport");
        validPropertyNames.add("firewallserver");
        validPropertyNames.add("firewalltype");
        validPropertyNames.add("firewalluser");
        validPropertyNames.add("ignoredschemas");
        validPropertyNames.add("includetabletypes");
        validPropertyNames.add("initiateoauth");
        validPropertyNames.add("insertmode");
        validPropertyNames.add("location");
        validPropertyNames.add("logfile");
        validPropertyNames.add("logmodules");
        validPropertyNames.add("maxlogfilecount");
        validPropertyNames.add("maxlogfilesize");
        validPropertyNames.add("maxrows");
        validPropertyNames.add("oauthaccesstoken");
        validPropertyNames.add("oauthclientid");
        validPropertyNames.add("oauthclientsecret");
        validPropertyNames.add("oauthexpiresin");
        validPropertyNames.add("oauthsettingslocation");
        validPropertyNames.add("oauthtokentimestamp");
        validPropertyNames.add("oauthverifier");
        validPropertyNames.add("offline");
        validPropertyNames.add("other");
        validPropertyNames.add("password");
        validPropertyNames.add("pkceverifier");
        validPropertyNames.add("poolidletimeout");
        validPropertyNames.add("poolmaxsize");
        validPropertyNames.add("poolminsize");
        validPropertyNames.add("poolwaittime");
        validPropertyNames.add("port");
        validPropertyNames.add("proxyauthscheme");
        validPropertyNames.add("proxyautodetect");
        validPropertyNames.add("proxyexceptions");
        validPropertyNames.add("proxypassword");
        validPropertyNames.add("proxyport");
        validPropertyNames.add("proxyserver");
        validPropertyNames.add("proxyssltype");
        validPropertyNames.add("proxyuser");
        validPropertyNames.add("querypassthrough");
        validPropertyNames.add("readonly");
        validPropertyNames.add("redshifttos3rolearn");
        validPropertyNames.add("rtk");
        validPropertyNames.add("s3bucket");
        validPropertyNames.add("s3bucketfolder");
        validPropertyNames.add("scope");
        validPropertyNames.add("server");
        validPropertyNames.add("sshauthmode");
        validPropertyNames.add("sshclientcert");
        validPropertyNames.add("sshclientcertpassword");
        validPropertyNames.add("sshclientcertsubject");
        validPropertyNames.add("sshclientcerttype");
        validPropertyNames.add("sshpassword");
        validPropertyNames.add("sshport");
        validPropertyNames.add("sshserver");
        validPropertyNames.add("sshserverfingerprint");
        validPropertyNames.add("sshuser");
        validPropertyNames.add("sslclientcert");
        validPropertyNames.add("sslclientcertpassword");
        validPropertyNames.add("sslclientcertsubject");
        validPropertyNames.add("sslclientcerttype");
        validPropertyNames.add("sslservercert");
        validPropertyNames.add("ssoexchangeurl");
        validPropertyNames.add("ssologinurl");
        validPropertyNames.add("ssoproperties");
        validPropertyNames.add("stripoutnulls");
        validPropertyNames.add("tables");
        validPropertyNames.add("timeout");
        validPropertyNames.add("timezone");
        validPropertyNames.add("useconnectionpooling");
        validPropertyNames.add("user");
        validPropertyNames.add("usessh");
        validPropertyNames.add("usessl");
        validPropertyNames.add("useuidforstaging");
        validPropertyNames.add("verbosity");
        validPropertyNames.add("views");
        validPropertyNames.add("visibility");

        // Both lists go into the same HashSet, so a name present in both is held once.
        ArrayList<String> nonStandardPropertyNames = getKnownPropertyNames();
        for (String s : nonStandardPropertyNames) {
            validPropertyNames.add(s);
        }

        // Determine the connection string and any prefix-specific property metadata.
        PropertyMetadataReader prefixMetadata = null;
        // configName ends up holding whatever follows the matched prefix, with its original
        // casing, and is later passed to getConfiguration and resolveConnectionString. It stays
        // empty for a bare prefix such as jdbc:redshift: with nothing after it.
        String configName = "";
        // Set only for the config: form. It later forces driverconfigonly=true into the effective
        // settings.
        boolean configOnly = false;
        // Prefix tests use the lower-cased copy while substring reads the original, so case is
        // ignored in the prefix and kept in the remainder: JDBC:Redshift:Server=MyHost gives
        // configName Server=MyHost.
        String urlLower = url.toLowerCase();
        // This test must come before the plain long-prefix test below. That test would also match,
        // and it would leave config: at the front of configName. Example: a long-prefix URL ending
        // in config:Prod yields configName Prod and configOnly true.
        if (urlLower.startsWith("jdbc:cdata:redshift:config:")) {
            configName = url.substring("jdbc:cdata:redshift:config:".length());
            configOnly = true;
        } else if (urlLower.startsWith("jdbc:cdata:redshift:") && url.length() > "jdbc:cdata:redshift:".length()) {
            configName = url.substring("jdbc:cdata:redshift:".length());
        } else if (urlLower.startsWith("jdbc:redshift:") && url.length() > "jdbc:redshift:".length()) {
            configName = url.substring("jdbc:redshift:".length());
        } else {
            // Reached only when no base prefix begins a longer URL, which includes a bare base
            // prefix with nothing after it. The first extended prefix that matches wins, and
            // foundPrefix stops the loop there.
            boolean foundPrefix = false;
            for (int i = 1; i < prefixes.length && !foundPrefix; i++) {
                String prefixRedshift = prefixes[i] + ":" + "jdbc:redshift:";
                String prefixCdata = prefixes[i] + ":" + "jdbc:cdata:redshift:";
                // For each element, the short form is tested before the long one. Neither string
                // is a prefix of the other, so at most one of them can match for a given element.
                if (urlLower.startsWith(prefixRedshift)) {
                    configName = url.substring(prefixRedshift.length());
                    foundPrefix = true;
                    // Choosing an extended prefix makes the defaults come from that prefix's
                    // metadata rows instead of the fixed list below. It also makes every supplied
                    // key go into the effective settings through putValue.
                    prefixMetadata = PropertyMetadata.forPrefix(prefixes[i]);
                } else if (urlLower.startsWith(prefixCdata)) {
                    configName = url.substring(prefixCdata.length());
                    foundPrefix = true;
                    prefixMetadata = PropertyMetadata.forPrefix(prefixes[i]);
                }
            }
        }

        // Keys are stored in lower case so they can be queried case-insensitively.
        Properties connProps = new Properties();
        // effectiveValuesHT is the map finally handed to DriverFactory.createDriver. It receives
        // supplied values and defaults first and connection-string values afterwards, and each
        // later put replaces an earlier one under the same key.
        Hashtable effectiveValuesHT = new Hashtable();
        // Values supplied by the caller, used for debug logging.
        Hashtable propsOnly = new Hashtable();

        // Without a stored configuration, copy the supplied properties and the defaults.
        if (DriverFactory.getInstance().getConfiguration(configName) == null) {
            // Normalisation example: a supplied key Proxy Server or proxy_server becomes
            // proxyserver. Keys that start with _persist_ after space removal and lower-casing
            // keep their underscores and skip validatePropertyName.
            Iterator keyIter = info.keySet().iterator();
            while (keyIter.hasNext()) {
                // The cast assumes String keys. A non-String key would throw ClassCastException
                // here, before the try block, so it would reach the caller without being turned
                // into an SQLException.
                String key = (String)keyIter.next();
                String lowerKey = key.replace(" ", "").toLowerCase();
                if (!lowerKey.startsWith("_persist_")) {
                    lowerKey = lowerKey.replace("_", "");
                    // Validation happens before the key is stored, so whatever
                    // validatePropertyName does with a name happens before any connection work
                    // starts.
                    validatePropertyName(validPropertyNames, lowerKey.toLowerCase());
                }
                // Values are stored without conversion under the normalised key, so an InputStream
                // passes through unchanged. If two supplied keys normalise to the same name, the
                // one the Hashtable iterator yields last wins.
                connProps.put(lowerKey, info.get(key));
                // propsOnly records only what was explicitly set, never defaults, so the debug log
                // later lists explicit settings only.
                propsOnly.put(lowerKey, info.get(key));
                // Only with prefix metadata does every supplied key go straight into the effective
                // settings. In the fixed-list branch, supplied keys reach them only through the
                // copyProperty calls below, so a name without such a call is not forwarded.
                if (prefixMetadata != null) {
                    putValue(effectiveValuesHT, lowerKey, connProps.get(lowerKey));
                }
            }

            // Load the properties into our connection properties set
            if (prefixMetadata != null) {
                // Each metadata row gives the display name in column 0 and the default in column
                // 3. copyProperty looks the lower-cased name up in connProps, so a supplied value
                // overrides the column-3 default, and a null default leaves the key out.
                while (prefixMetadata.next()) {
                    copyProperty(effectiveValuesHT, prefixMetadata.get(0), connProps, prefixMetadata.get(0).toLowerCase(), prefixMetadata.get(3));
                }
            } else {
                // Each call stores the caller's value for the key if one was given, and otherwise
                // the literal default. For example, a caller who omits Port gets 5439 in
                // effectiveValuesHT, while connProps still has no port key.
                copyProperty(effectiveValuesHT, "AllowPreparedStatement", connProps, "allowpreparedstatement", "True");
		copyProperty(effectiveValuesHT, "AuthScheme", connProps, "authscheme", "Auto");
		copyProperty(effectiveValuesHT, "AutoCache", connProps, "autocache", "false");
		copyProperty(effectiveValuesHT, "AutoCreate", connProps, "autocreate", "false");
		copyProperty(effectiveValuesHT, "AWSAccessKey", connProps, "awsaccesskey", "");
		copyProperty(effectiveValuesHT, "AWSPrincipalARN", connProps, "awsprincipalarn", "");
		copyProperty(effectiveValuesHT, "AWSRegion", connProps, "awsregion", "NORTHERNVIRGINIA");
		copyProperty(effectiveValuesHT, "AWSRoleARN", connProps, "awsrolearn", "");
		copyProperty(effectiveValuesHT, "AWSSecretKey", connProps, "awssecretkey", "");
		copyProperty(effectiveValuesHT, "AWSSessionToken", connProps, "awssessiontoken", "");
		copyProperty(effectiveValuesHT, "AzureTenant", connProps, "azuretenant", "");
		copyProperty(effectiveValuesHT, "BatchSize", connProps, "batchsize", "0");
		copyProperty(effectiveValuesHT, "BrowsableSchemas", connProps, "browsableschemas", "");
		copyProperty(effectiveValuesHT, "CacheConnection", connProps, "cacheconnection", "");
		copyProperty(effectiveValuesHT, "CacheDriver", connProps, "cachedriver", "");
		// Path defaults like this one are stored with %APPDATA% unexpanded; nothing in this method
		// substitutes the variable.
		copyProperty(effectiveValuesHT, "CacheLocation", connProps, "cachelocation", "%APPDATA%\\CData\\Redshift Data Provider");
		copyProperty(effectiveValuesHT, "CacheMetadata", connProps, "cachemetadata", "false");
		copyProperty(effectiveValuesHT, "CacheTolerance", connProps, "cachetolerance", "600");
		copyProperty(effectiveValuesHT, "CallbackURL", connProps, "callbackurl", "");
		copyProperty(effectiveValuesHT, "ConnectionLifeTime", connProps, "connectionlifetime", "0");
		copyProperty(effectiveValuesHT, "ConnectOnOpen", connProps, "connectonopen", "false");
		copyProperty(effectiveValuesHT, "Database", connProps, "database", "");
		copyProperty(effectiveValuesHT, "DbGroups", connProps, "dbgroups", "");
		copyProperty(effectiveValuesHT, "FetchResultSetMetadata", connProps, "fetchresultsetmetadata", "false");
		copyProperty(effectiveValuesHT, "FirewallPassword", connProps, "firewallpassword", "");
		copyProperty(effectiveValuesHT, "FirewallPort", connProps, "firewallport", "0");
		copyProperty(effectiveValuesHT, "FirewallServer", connProps, "firewallserver", "");
		copyProperty(effectiveValuesHT, "FirewallType", connProps, "firewalltype", "NONE");
		copyProperty(effectiveValuesHT, "FirewallUser", connProps, "firewalluser", "");
		copyProperty(effectiveValuesHT, "IgnoredSchemas", connProps, "ignoredschemas", "");
		copyProperty(effectiveValuesHT, "IncludeTableTypes", connProps, "includetabletypes", "False");
		copyProperty(effectiveValuesHT, "InitiateOAuth", connProps, "initiateoauth", "OFF");
		copyProperty(effectiveValuesHT, "InsertMode", connProps, "insertmode", "DML");
		copyProperty(effectiveValuesHT, "Location", connProps, "location", "%APPDATA%\\CData\\Redshift Data Provider\\Schema");
		copyProperty(effectiveValuesHT, "Logfile", connProps, "logfile", "");
		copyProperty(effectiveValuesHT, "LogModules", connProps, "logmodules", "");
		copyProperty(effectiveValuesHT, "MaxLogFileCount", connProps, "maxlogfilecount", "-1");
		copyProperty(effectiveValuesHT, "MaxLogFileSize", connProps, "maxlogfilesize", "100MB");
		copyProperty(effectiveValuesHT, "MaxRows", connProps, "maxrows", "-1");
		copyProperty(effectiveValuesHT, "OAuthAccessToken", connProps, "oauthaccesstoken", "");
		copyProperty(effectiveValuesHT, "OAuthClientId", connProps, "oauthclientid", "");
		copyProperty(effectiveValuesHT, "OAuthClientSecret", connProps, "oauthclientsecret", "");
		copyProperty(effectiveValuesHT, "OAuthExpiresIn", connProps, "oauthexpiresin", "");
		copyProperty(effectiveValuesHT, "OAuthSettingsLocation", connProps, "oauthsettingslocation", "%APPDATA%\\CData\\Redshift Data Provider\\OAuthSettings.txt");
		copyProperty(effectiveValuesHT, "OAuthTokenTimestamp", connProps, "oauthtokentimestamp", "");
		copyProperty(effectiveValuesHT, "OAuthVerifier", connProps, "oauthverifier", "");
		copyProperty(effectiveValuesHT, "Offline", connProps, "offline", "false");
		copyProperty(effectiveValuesHT, "Other", connProps, "other", "");
		copyProperty(effectiveValuesHT, "Password", connProps, "password", "");
		copyProperty(effectiveValuesHT, "PKCEVerifier", connProps, "pkceverifier", "");
		copyProperty(effectiveValuesHT, "PoolIdleTimeout", connProps, "poolidletimeout", "60");
		copyProperty(effectiveValuesHT, "PoolMaxSize", connProps, "poolmaxsize", "100");
		copyProperty(effectiveValuesHT, "PoolMinSize", connProps, "poolminsize", "1");
		copyProperty(effectiveValuesHT, "PoolWaitTime", connProps, "poolwaittime", "60");
		// This default matches the 5439 that getPropertyInfo reports for Port, so tools and
		// connections see the same value. The two literals are separate and need to change
		// together.
		copyProperty(effectiveValuesHT, "Port", connProps, "port", "5439");
		copyProperty(effectiveValuesHT, "ProxyAuthScheme", connProps, "proxyauthscheme", "BASIC");
		copyProperty(effectiveValuesHT, "ProxyAutoDetect", connProps, "proxyautodetect", "False");
		copyProperty(effectiveValuesHT, "ProxyExceptions", connProps, "proxyexceptions", "");
		copyProperty(effectiveValuesHT, "ProxyPassword", connProps, "proxypassword", "");
		copyProperty(effectiveValuesHT, "ProxyPort", connProps, "proxyport", "80");
		copyProperty(effectiveValuesHT, "ProxyServer", connProps, "proxyserver", "");
		copyProperty(effectiveValuesHT, "ProxySSLType", connProps, "proxyssltype", "AUTO");
		copyProperty(effectiveValuesHT, "ProxyUser", connProps, "proxyuser", "");
		copyProperty(effectiveValuesHT, "QueryPassthrough", connProps, "querypassthrough", "true");
		copyProperty(effectiveValuesHT, "Readonly", connProps, "readonly", "false");
		copyProperty(effectiveValuesHT, "RedshiftToS3RoleARN", connProps, "redshifttos3rolearn", "default");
		// The empty default guarantees that an rtk key exists in this branch. The check after
		// parsing treats an empty value as missing and substitutes runtimeKey when it is set.
		copyProperty(effectiveValuesHT, "RTK", connProps, "rtk", "");
		copyProperty(effectiveValuesHT, "S3Bucket", connProps, "s3bucket", "");
		copyProperty(effectiveValuesHT, "S3BucketFolder", connProps, "s3bucketfolder", "");
		copyProperty(effectiveValuesHT, "Scope", connProps, "scope", "");
		copyProperty(effectiveValuesHT, "Server", connProps, "server", "");
		copyProperty(effectiveValuesHT, "SSHAuthMode", connProps, "sshauthmode", "Password");
		copyProperty(effectiveValuesHT, "SSHClientCert", connProps, "sshclientcert", "");
		copyProperty(effectiveValuesHT, "SSHClientCertPassword", connProps, "sshclientcertpassword", "");
		copyProperty(effectiveValuesHT, "SSHClientCertSubject", connProps, "sshclientcertsubject", "*");
		copyProperty(effectiveValuesHT, "SSHClientCertType", connProps, "sshclientcerttype", "PEMKEY_FILE");
		copyProperty(effectiveValuesHT, "SSHPassword", connProps, "sshpassword", "");
		copyProperty(effectiveValuesHT, "SSHPort", connProps, "sshport", "22");
		copyProperty(effectiveValuesHT, "SSHServer", connProps, "sshserver", "");
		copyProperty(effectiveValuesHT, "SSHServerFingerprint", connProps, "sshserverfingerprint", "");
		copyProperty(effectiveValuesHT, "SSHUser", connProps, "sshuser", "");
		copyProperty(effectiveValuesHT, "SSLClientCert", connProps, "sslclientcert", "");
		copyProperty(effectiveValuesHT, "SSLClientCertPassword", connProps, "sslclientcertpassword", "");
		copyProperty(effectiveValuesHT, "SSLClientCertSubject", connProps, "sslclientcertsubject", "*");
		copyProperty(effectiveValuesHT, "SSLClientCertType", connProps, "sslclientcerttype", "USER");
		copyProperty(effectiveValuesHT, "SSLServerCert", connProps, "sslservercert", "");
		copyProperty(effectiveValuesHT, "SSOExchangeUrl", connProps, "ssoexchangeurl", "");
		copyProperty(effectiveValuesHT, "SSOLoginURL", connProps, "ssologinurl", "");
		copyProperty(effectiveValuesHT, "SSOProperties", connProps, "ssoproperties", "");
		copyProperty(effectiveValuesHT, "StripOutNulls", connProps, "stripoutnulls", "False");
		copyProperty(effectiveValuesHT, "Tables", connProps, "tables", "");
		copyProperty(effectiveValuesHT, "Timeout", connProps, "timeout", "10");
		copyProperty(effectiveValuesHT, "TimeZone", connProps, "timezone", "");
		copyProperty(effectiveValuesHT, "UseConnectionPooling", connProps, "useconnectionpooling", "False");
		copyProperty(effectiveValuesHT, "User", connProps, "user", "");
		copyProperty(effectiveValuesHT, "UseSSH", connProps, "usessh", "false");
		// Like every default here, this is the String true and not a Boolean, which matches
		// copyProperty turning supplied non-stream values into their string form.
		copyProperty(effectiveValuesHT, "UseSSL", connProps, "usessl", "true");
		copyProperty(effectiveValuesHT, "UseUIDForStaging", connProps, "useuidforstaging", "False");
		copyProperty(effectiveValuesHT, "Verbosity", connProps, "verbosity", "1");
		copyProperty(effectiveValuesHT, "Views", connProps, "views", "");
		copyProperty(effectiveValuesHT, "Visibility", connProps, "visibility", "");
            }
            // Runs in both branches. The null default means these extra settings appear in
            // effectiveValuesHT only when the caller supplied them. pName is already lower case,
            // so the lookup key equals the list entry.
            for (String pName : nonStandardPropertyNames) {
                copyProperty(effectiveValuesHT, pName, connProps, pName.toLowerCase(), null);
            }
        }

        try {
            // Parse the connection string and merge its values over the supplied ones.
            String strConnName = DriverUtils.resolveConnectionString(configName);	
            // Connection-string values are applied after all supplied values and defaults, so they
            // win for the same normalised key: Port=5440 in the connection string beats a port of
            // 5439 from info or from the default.
            Hashtable ht = ConnectionStringParser.parse(strConnName);
            Enumeration tmp = ht.keys();
            while (tmp.hasMoreElements()) {
                String key = (String)tmp.nextElement();
                // Values are trimmed, while keys lose every space and are lower-cased, then lose
                // their underscores below. A non-String value would fail the cast, and the catch
                // turns that into an SQLException.
                String value = ((String)ht.get(key)).trim();
                String normalKey = key.replace(" ", "").toLowerCase();

                // The same normalisation and _persist_ exemption as for supplied keys, so a name
                // spelled differently in info and in the connection string still lands on one key.
                if (!normalKey.startsWith("_persist_")) {
                    normalKey = normalKey.replace("_", "");
                    validatePropertyName(validPropertyNames, normalKey.toLowerCase());
                }

                // These go in as Strings directly, without copyProperty or putValue, and whether
                // or not a configuration was found for configName.
                effectiveValuesHT.put(normalKey, value);
                propsOnly.put(normalKey, value);
            }
	    
            // Example: after setRTK("K") with no rtk supplied, the fixed-list default leaves rtk
            // empty, so it becomes K. A non-empty rtk from info or the connection string is kept
            // instead.
            if (runtimeKey != null && (effectiveValuesHT.get("rtk") == null || effectiveValuesHT.get("rtk").toString().isEmpty())) {
                effectiveValuesHT.put("rtk", runtimeKey);
            }	    

            // Applied after the connection-string merge, so for config: URLs it overrides any
            // driverconfigonly value parsed from the string. Other URLs keep whatever was
            // supplied.
            if (configOnly) {
                effectiveValuesHT.put("DriverConfigOnly".toLowerCase(), "true");
            }

            // The resolved connection string and the merged map go to the shared DriverFactory
            // instance. The result must be a RealDriver; otherwise the cast throws
            // ClassCastException, which the catch below turns into an SQLException.
            RealDriver rd = (RealDriver)DriverFactory.getInstance().createDriver("JDBC Driver",
                    strConnName,
                    effectiveValuesHT);

            // Open the connection
            RedshiftConnection conn = new RedshiftConnection(rd);
            // The connection receives connProps, not effectiveValuesHT. connProps holds only
            // caller-supplied values under normalised keys, with no defaults, and it is empty when
            // getConfiguration returned a configuration for configName.
            conn.setDriver(this, connProps);
            // The original URL is recorded, not the lower-cased copy.
            conn.setUrl(url);
            // Property logging happens only when the RealDriver has a logger, so the masking calls
            // below are skipped entirely otherwise.
            if (rd.getLogger() != null) {	
                // Debug logging of connection settings
                Enumeration tmp2 = propsOnly.keys();
                while (tmp2.hasMoreElements()) {
                    String key = (String)tmp2.nextElement();

                    // Properties that the RealDriver marks as hidden are left out of the log
                    // altogether, before any masking is applied.
                    if (rd.isHiddenProperty(key)) {
                        continue;
                    }

                    Object oval = propsOnly.get(key);
                    // Non-String values, such as an InputStream, are logged through
                    // StringUtils.valueOf, and a null becomes an empty string.
                    String val = (oval == null) ? "" : StringUtils.valueOf(oval);
                
                    // The other key alone gets an extra rd.maskOther pass before the general
                    // masking below.
                    if (key != null & key.equalsIgnoreCase("other")){
                        val = rd.maskOther(val);
                    }

                    // Each entry is logged at level 2 in the connection category. Its value first
                    // passes through StringUtils.maskValue with ProductInfo's masking options, so
                    // those options decide which values appear in clear.
                    rd.log(2, LogCategory.CONNECTION, "Connection Property: {0} = {1}", key, StringUtils.maskValue(key, val, ProductInfo.getMaskingOptions()));
                }
            }
            // The connection is returned only after logging, so a logging failure also lands in
            // the catch below and no connection is returned.
            return conn;
        } catch (Exception e) {
            // Any failure in the block, from resolving and parsing through createDriver and
            // connection setup, surfaces as an SQLException. Only the original exception's message
            // is passed to createSqlException.
            throw DriverUtils.createSqlException(e.getMessage());
        }
    }

    /**
     * Major version reported to JDBC tools; together with getMinorVersion it gives 23.0.
     */
    @Override
    public int getMajorVersion() { return 23; }

    @Override
    public int getMinorVersion() { return 0; }

    /**
     * Tools call this to list the settings for a URL. Extended prefixes are answered straight from
     * metadata. Other URLs get a fixed list in which a value from the URL's connection string
     * beats the caller's info, and info beats the literal default.
     */
    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
        // Provide default values if the user didn't supply them
        if (info == null) {
            // A null info is replaced, so the getProperty calls below can fall back to their
            // defaults.
            info = new Properties();
        }

        // Extract the connection string from the URL
        String configName = "";
        // Unlike connect, this method has no config: form. A long-prefix URL ending in config:X
        // leaves config:X as configName.
        if (url.toLowerCase().startsWith("jdbc:cdata:redshift:") && url.length() > "jdbc:cdata:redshift:".length()) {
            configName = url.substring("jdbc:cdata:redshift:".length());
        } else if (url.toLowerCase().startsWith("jdbc:redshift:") && url.length() > "jdbc:redshift:".length()) {
            configName = url.substring("jdbc:redshift:".length());
        } else {
            // Extended prefixes return early with metadata-driven info, so neither info nor the
            // rest of the URL is consulted for them.
            String urlLower = url.toLowerCase();
            for (int i = 1; i < prefixes.length; i++) {
                String redshiftPrefix = prefixes[i] + ":" + "jdbc:redshift:";
                String cdataPrefix = prefixes[i] + ":" + "jdbc:cdata:redshift:";
                if (urlLower.startsWith(redshiftPrefix)) {
                    return buildPropertyInfo(PropertyMetadata.forPrefix(prefixes[i]));
                } else if (urlLower.startsWith(cdataPrefix)) {
                    return buildPropertyInfo(PropertyMetadata.forPrefix(prefixes[i]));
                }
            }
        }

        Hashtable ht = new Hashtable();

        // This check is case-sensitive, unlike the prefix tests above. The connection string is
        // parsed only for URLs that begin with a base prefix in lower case; otherwise ht stays
        // empty and only info and the defaults are reported.
        if (url != null && (url.startsWith("jdbc:redshift:") || url.startsWith("jdbc:cdata:redshift:"))) {
            try {
                // A failure while resolving or parsing is reported as an SQLException built from
                // the exception's message.
                String strConnName = DriverUtils.resolveConnectionString(configName);	
                ht = ConnectionStringParser.parse(strConnName);
            } catch (Exception e) {
                throw DriverUtils.createSqlException(e.getMessage());
            }
        }

        // Keys have spaces removed and are lower-cased, matching the lower-case property names
        // used by the lookups below. Connection-string keys that match no listed property are
        // dropped.
        Hashtable<String, PropertyDef> lcProperties = new Hashtable<String, PropertyDef>();
        Enumeration tmp = ht.keys();
        while (tmp.hasMoreElements()) {
            String key = (String)tmp.nextElement();
            String value = ((String)ht.get(key)).trim();
	    // Entries created here carry only the raw key and the trimmed value; the required flag,
	    // description and choices are filled in later when a listed property claims the entry.
	    // Underscores are kept here, unlike in connect, so a key such as proxy_server does not
	    // match ProxyServer.
	    lcProperties.put(key.replace(" ", "").toLowerCase(), new PropertyDef(key, value, false, null, null));
        }
    
        // Now build the properties names/descriptions/default values.
        // Values from the connection string take precedence over those in info.
        List propInfo = new ArrayList();
        String name = "";
        String value = "";
        String desc = "";
        String[] choices = null;
        boolean required = false;
        int counter = 0;
        // name, value, desc, choices, required and refKey are reused by every block below, and
        // each block sets all of them before using them.
        String refKey = "";

        // Each block takes the caller's value from info under the lower-case name, or else the
        // literal default, and splits the choices literal on commas. It then either claims the
        // connection-string entry with the same lower-case name or creates a new PropertyDef. The
        // blocks run in the order tools will see the properties.
        name = "AuthScheme";
        // info is a Properties, whose keys are case-sensitive, so only the lower-case key
        // authscheme is found. getProperty also falls back to the default when the stored value is
        // not a String.
        value = info.getProperty("authscheme", "Auto").toString();
        desc = "The type of authentication to use when connecting to Amazon Redshift.";
        // Seven comma-separated names give an array of length 7, which passes the length check and
        // is reported as the allowed values.
        choices = "PingFederate,Auto,AzureAD,Basic,AzureADPKCE,ADFS,IAMCredentials".split(",");
        required = false;
        refKey = name.toLowerCase();
	PropertyDef pd = null;
	// When the connection string set AuthScheme, its PropertyDef is reused. The value parsed from
	// the URL stays, while name, description, required and choices are overwritten, so the URL
	// value takes precedence over info and the default.
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    // The length test filters out the single empty string produced by splitting an empty
	    // literal: "".split(",") yields one element, so a property without choices reports null. A
	    // literal holding exactly one name would be dropped the same way.
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    // Without a connection-string entry, the value comes from info or from the default
	    // computed above.
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	// Appending here fixes this property's position in the returned array.
	propInfo.add(pd);

        // Server is reported as required and has an empty default, so a tool sees an empty
        // required value unless info or the URL provides one.
        name = "Server";
        value = info.getProperty("server", "").toString();
        desc = "The host name or IP address of the Amazon Redshift cluster.";
        choices = "".split(",");
        required = true;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The 5439 default matches the one connect stores for port in the fixed-list branch.
        name = "Port";
        value = info.getProperty("port", "5439").toString();
        desc = "The port number of the Amazon Redshift server.";
        choices = "".split(",");
        required = true;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // Database is reported as required along with Server, Port, User and Password. The flag
        // only informs tools; this method enforces nothing.
        name = "Database";
        value = info.getProperty("database", "").toString();
        desc = "The name of the Amazon Redshift database.";
        choices = "".split(",");
        required = true;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // User's entry is renamed with a trailing space when the final array is built, but the
        // lookups here use the plain lower-case name user.
        name = "User";
        value = info.getProperty("user", "").toString();
        desc = "The Amazon Redshift user account used to authenticate.";
        choices = "".split(",");
        required = true;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // Password's value is returned as found in info or the URL, with no masking in this
        // method. Its reported name gets the same trailing space as User.
        name = "Password";
        value = info.getProperty("password", "").toString();
        desc = "The password used to authenticate the user.";
        choices = "".split(",");
        required = true;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The default is the String true. DriverPropertyInfo values are Strings, so booleans are
        // reported as text.
        name = "UseSSL";
        value = info.getProperty("usessl", "true").toString();
        desc = "This field sets whether SSL is enabled.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // Visibility has an empty default and no choices even though its description lists
        // privilege names. Those names are not turned into choices, so tools treat the value as
        // free text.
        name = "Visibility";
        value = info.getProperty("visibility", "").toString();
        desc = "Visibility restrictions used to filter exposed metadata for tables with privileges granted to them for current user. For example 'SELECT,INSERT' filter is restricting metatdata visibility only for those tables which may be accessed by current user for SELECT and INSERT operations. Supported privilege values are SELECT, INSERT, UPDATE, DELETE, REFERENCES.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // AWSAccessKey and AWSSecretKey are both reported as optional. This method does not check
        // which of them a given AuthScheme needs.
        name = "AWSAccessKey";
        value = info.getProperty("awsaccesskey", "").toString();
        desc = "Your AWS account access key or the access key for an authorized IAM user.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "AWSSecretKey";
        value = info.getProperty("awssecretkey", "").toString();
        desc = "Your AWS account secret key or the secret key for an authorized IAM user.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // AutoCreate's default false matches connect's default for autocreate. Its description
        // points to AuthScheme, but no link between the two is checked here.
        name = "AutoCreate";
        value = info.getProperty("autocreate", "false").toString();
        desc = "Specify true to create a database user with the name specified for User if one does not exist while connecting with IAM credentials. See AuthScheme .";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // Only the choices literal is ever split, so a DbGroups value containing commas is
        // reported as one string.
        name = "DbGroups";
        value = info.getProperty("dbgroups", "").toString();
        desc = "A comma-delimited list of the names of one or more existing database groups the database user joins for the current session when connecting with IAM credentials. See AuthScheme .";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // Reported as required, while connect's fixed defaults give awsrolearn an empty string.
        // This method only reports the flag.
        name = "AWSRoleARN";
        value = info.getProperty("awsrolearn", "").toString();
        desc = "The Amazon Resource Name of the role to use when authenticating.";
        choices = "".split(",");
        required = true;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "AWSPrincipalARN";
        value = info.getProperty("awsprincipalarn", "").toString();
        desc = "The ARN of the SAML Identity provider in your AWS account.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // AWSRegion is required and offers 28 region names as choices. Its default
        // NORTHERNVIRGINIA is among them and matches connect's default for awsregion.
        name = "AWSRegion";
        value = info.getProperty("awsregion", "NORTHERNVIRGINIA").toString();
        desc = "The hosting region for your Amazon Web Services.";
        choices = "OHIO,NORTHERNVIRGINIA,NORTHERNCALIFORNIA,OREGON,CAPETOWN,HONGKONG,JAKARTA,MUMBAI,OSAKA,SEOUL,SINGAPORE,SYDNEY,TOKYO,CENTRAL,BEIJING,NINGXIA,FRANKFURT,IRELAND,LONDON,MILAN,PARIS,STOCKHOLM,ZURICH,BAHRAIN,UAE,SAOPAULO,GOVCLOUDEAST,GOVCLOUDWEST".split(",");
        required = true;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "AWSSessionToken";
        value = info.getProperty("awssessiontoken", "").toString();
        desc = "Your AWS session token.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // AzureTenant is also flagged as required, although its default is empty and connect
        // supplies an empty default too.
        name = "AzureTenant";
        value = info.getProperty("azuretenant", "").toString();
        desc = "The Microsoft Online tenant being used to access data. If not specified, your default tenant is used.";
        choices = "".split(",");
        required = true;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // SSOLoginURL, SSOProperties and SSOExchangeUrl are optional free-text entries with empty
        // defaults.
        name = "SSOLoginURL";
        value = info.getProperty("ssologinurl", "").toString();
        desc = "The identity provider's login URL.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "SSOProperties";
        value = info.getProperty("ssoproperties", "").toString();
        desc = "Additional properties required to connect to the identity provider in a semicolon-separated list.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "SSOExchangeUrl";
        value = info.getProperty("ssoexchangeurl", "").toString();
        desc = "The URL used for consuming the SAML response and exchanging it for service specific credentials.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // Three choices are reported, and the default OFF matches what connect stores when
        // initiateoauth is not supplied.
        name = "InitiateOAuth";
        value = info.getProperty("initiateoauth", "OFF").toString();
        desc = "Set this property to initiate the process to obtain or refresh the OAuth access token when you connect.";
        choices = "OFF,GETANDREFRESH,REFRESH".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The OAuth client id and secret are reported as plain values, with no masking in this
        // method.
        name = "OAuthClientId";
        value = info.getProperty("oauthclientid", "").toString();
        desc = "The client Id assigned when you register your application with an OAuth authorization server.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "OAuthClientSecret";
        value = info.getProperty("oauthclientsecret", "").toString();
        desc = "The client secret assigned when you register your application with an OAuth authorization server.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "OAuthAccessToken";
        value = info.getProperty("oauthaccesstoken", "").toString();
        desc = "The access token for connecting using OAuth.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The default path keeps %APPDATA% unexpanded, the same text connect stores for
        // oauthsettingslocation.
        name = "OAuthSettingsLocation";
        value = info.getProperty("oauthsettingslocation", "%APPDATA%\\CData\\Redshift Data Provider\\OAuthSettings.txt").toString();
        desc = "The location of the settings file where OAuth values are saved when InitiateOAuth is set to GETANDREFRESH or REFRESH . Alternatively, you can hold this location in memory by specifying a value starting with 'memory://'.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "CallbackURL";
        value = info.getProperty("callbackurl", "").toString();
        desc = "The OAuth callback URL to return to when authenticating. This value must match the callback URL you specify in your app settings.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "Scope";
        value = info.getProperty("scope", "").toString();
        desc = "Specify scope to obtain the initial access and refresh token.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "OAuthVerifier";
        value = info.getProperty("oauthverifier", "").toString();
        desc = "The verifier code returned from the OAuth authorization URL.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "PKCEVerifier";
        value = info.getProperty("pkceverifier", "").toString();
        desc = "The PKCE code verifier generated from executing the GetOAuthAuthorizationUrl stored procedure for PKCE authentication schemes.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // OAuthExpiresIn and OAuthTokenTimestamp default to empty strings, so a tool sees no value
        // unless one is supplied.
        name = "OAuthExpiresIn";
        value = info.getProperty("oauthexpiresin", "").toString();
        desc = "The lifetime in seconds of the OAuth AccessToken.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "OAuthTokenTimestamp";
        value = info.getProperty("oauthtokentimestamp", "").toString();
        desc = "The Unix epoch timestamp in milliseconds when the current Access Token was created.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // SSLClientCert has an empty default; its type, password and subject follow as separate
        // entries.
        name = "SSLClientCert";
        value = info.getProperty("sslclientcert", "").toString();
        desc = "The TLS/SSL client certificate store for SSL Client Authentication (2-way SSL).";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // Sixteen key-store types are reported as choices, and the default USER is one of them and
        // matches connect's default.
        name = "SSLClientCertType";
        value = info.getProperty("sslclientcerttype", "USER").toString();
        desc = "The type of key store containing the TLS/SSL client certificate.";
        choices = "USER,MACHINE,PFXFILE,PFXBLOB,JKSFILE,JKSBLOB,PEMKEY_FILE,PEMKEY_BLOB,PUBLIC_KEY_FILE,PUBLIC_KEY_BLOB,SSHPUBLIC_KEY_FILE,SSHPUBLIC_KEY_BLOB,P7BFILE,PPKFILE,XMLFILE,XMLBLOB".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "SSLClientCertPassword";
        value = info.getProperty("sslclientcertpassword", "").toString();
        desc = "The password for the TLS/SSL client certificate.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The default * matches what connect stores for sslclientcertsubject.
        name = "SSLClientCertSubject";
        value = info.getProperty("sslclientcertsubject", "*").toString();
        desc = "The subject of the TLS/SSL client certificate.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "SSLServerCert";
        value = info.getProperty("sslservercert", "").toString();
        desc = "The certificate to be accepted from the server when connecting using TLS/SSL.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // Three choices are reported, and the default Password matches connect's default for
        // sshauthmode.
        name = "SSHAuthMode";
        value = info.getProperty("sshauthmode", "Password").toString();
        desc = "The authentication method used when establishing an SSH Tunnel to the service.";
        choices = "None,Password,Public_Key".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "SSHClientCert";
        value = info.getProperty("sshclientcert", "").toString();
        desc = "A certificate to be used for authenticating the SSHUser.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "SSHClientCertPassword";
        value = info.getProperty("sshclientcertpassword", "").toString();
        desc = "The password of the SSHClientCert key if it has one.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "SSHClientCertSubject";
        value = info.getProperty("sshclientcertsubject", "*").toString();
        desc = "The subject of the SSH client certificate.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // Twelve choices are reported, and the default PEMKEY_FILE is one of them and matches
        // connect's default.
        name = "SSHClientCertType";
        value = info.getProperty("sshclientcerttype", "PEMKEY_FILE").toString();
        desc = "The type of SSHClientCert private key.";
        choices = "USER,MACHINE,PFXFILE,PFXBLOB,JKSFILE,JKSBLOB,PEMKEY_FILE,PEMKEY_BLOB,PPKFILE,PPKBLOB,XMLFILE,XMLBLOB".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // SSHServer, SSHUser and SSHPassword default to empty, while SSHPort defaults to 22 as in
        // connect.
        name = "SSHServer";
        value = info.getProperty("sshserver", "").toString();
        desc = "The SSH server.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "SSHPort";
        value = info.getProperty("sshport", "22").toString();
        desc = "The SSH port.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "SSHUser";
        value = info.getProperty("sshuser", "").toString();
        desc = "The SSH user.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "SSHPassword";
        value = info.getProperty("sshpassword", "").toString();
        desc = "The SSH password.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "SSHServerFingerprint";
        value = info.getProperty("sshserverfingerprint", "").toString();
        desc = "The SSH server fingerprint.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The default false matches connect's default for usessh.
        name = "UseSSH";
        value = info.getProperty("usessh", "false").toString();
        desc = "Whether to tunnel the Amazon Redshift connection over SSH. Use SSH.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // Four firewall types are reported, and the default NONE matches connect.
        name = "FirewallType";
        value = info.getProperty("firewalltype", "NONE").toString();
        desc = "The protocol used by a proxy-based firewall.";
        choices = "NONE,TUNNEL,SOCKS4,SOCKS5".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "FirewallServer";
        value = info.getProperty("firewallserver", "").toString();
        desc = "The name or IP address of a proxy-based firewall.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The default 0 matches connect's default for firewallport.
        name = "FirewallPort";
        value = info.getProperty("firewallport", "0").toString();
        desc = "The TCP port for a proxy-based firewall.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "FirewallUser";
        value = info.getProperty("firewalluser", "").toString();
        desc = "The user name to use to authenticate with a proxy-based firewall.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "FirewallPassword";
        value = info.getProperty("firewallpassword", "").toString();
        desc = "A password used to authenticate to a proxy-based firewall.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The default is the text False with a capital letter. Defaults are reported exactly as
        // written, so casing differs between settings, for example True, true and False.
        name = "ProxyAutoDetect";
        value = info.getProperty("proxyautodetect", "False").toString();
        desc = "This indicates whether to use the system proxy settings or not. This takes precedence over other proxy settings, so you'll need to set ProxyAutoDetect to FALSE in order use custom proxy settings.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "ProxyServer";
        value = info.getProperty("proxyserver", "").toString();
        desc = "The hostname or IP address of a proxy to route HTTP traffic through.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The default 80 matches connect's default for proxyport.
        name = "ProxyPort";
        value = info.getProperty("proxyport", "80").toString();
        desc = "The TCP port the ProxyServer proxy is running on.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // Six schemes are reported as choices, with BASIC as the default, as in connect.
        name = "ProxyAuthScheme";
        value = info.getProperty("proxyauthscheme", "BASIC").toString();
        desc = "The authentication type to use to authenticate to the ProxyServer proxy.";
        choices = "BASIC,DIGEST,NONE,NEGOTIATE,NTLM,PROPRIETARY".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "ProxyUser";
        value = info.getProperty("proxyuser", "").toString();
        desc = "A user name to be used to authenticate to the ProxyServer proxy.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "ProxyPassword";
        value = info.getProperty("proxypassword", "").toString();
        desc = "A password to be used to authenticate to the ProxyServer proxy.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // Four SSL modes are reported, with AUTO as the default, as in connect.
        name = "ProxySSLType";
        value = info.getProperty("proxyssltype", "AUTO").toString();
        desc = "The SSL type to use when connecting to the ProxyServer proxy.";
        choices = "AUTO,ALWAYS,NEVER,TUNNEL".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "ProxyExceptions";
        value = info.getProperty("proxyexceptions", "").toString();
        desc = "A semicolon separated list of destination hostnames or IPs that are exempt from connecting through the ProxyServer .";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // Logfile defaults to empty in both this method and connect.
        name = "Logfile";
        value = info.getProperty("logfile", "").toString();
        desc = "A filepath which designates the name and location of the log file.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The default 1 is reported as text and matches connect's default for verbosity.
        name = "Verbosity";
        value = info.getProperty("verbosity", "1").toString();
        desc = "The verbosity level that determines the amount of detail included in the log file.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "LogModules";
        value = info.getProperty("logmodules", "").toString();
        desc = "Core modules to be included in the log file.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The default 100MB includes a unit and is reported as a String, as connect stores it.
        name = "MaxLogFileSize";
        value = info.getProperty("maxlogfilesize", "100MB").toString();
        desc = "A string specifying the maximum size in bytes for a log file (for example, 10 MB).";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The default -1 is the same literal connect stores for maxlogfilecount.
        name = "MaxLogFileCount";
        value = info.getProperty("maxlogfilecount", "-1").toString();
        desc = "A string specifying the maximum file count of log files.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The default schema path keeps %APPDATA% unexpanded, matching connect's location default.
        name = "Location";
        value = info.getProperty("location", "%APPDATA%\\CData\\Redshift Data Provider\\Schema").toString();
        desc = "A path to the directory that contains the schema files defining tables, views, and stored procedures.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // BrowsableSchemas, Tables and Views are free-text lists with empty defaults; their commas
        // are not split into choices.
        name = "BrowsableSchemas";
        value = info.getProperty("browsableschemas", "").toString();
        desc = "This property restricts the schemas reported to a subset of the available schemas. For example, BrowsableSchemas=SchemaA,SchemaB,SchemaC.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "Tables";
        value = info.getProperty("tables", "").toString();
        desc = "This property restricts the tables reported to a subset of the available tables. For example, Tables=TableA,TableB,TableC.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "Views";
        value = info.getProperty("views", "").toString();
        desc = "Restricts the views reported to a subset of the available tables. For example, Views=ViewA,ViewB,ViewC.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "IgnoredSchemas";
        value = info.getProperty("ignoredschemas", "").toString();
        desc = "Visibility restriction filter which is used to hide the list of schemas by metadata quering. For example, 'information_schema, pg_catalog'. Schema names are case sensitive.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // AutoCache defaults to false here and in connect.
        name = "AutoCache";
        value = info.getProperty("autocache", "false").toString();
        desc = "Automatically caches the results of SELECT queries into a cache database specified by either CacheLocation or both of CacheConnection and CacheProvider .";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "CacheDriver";
        value = info.getProperty("cachedriver", "").toString();
        desc = "The database driver used to cache data.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "CacheConnection";
        value = info.getProperty("cacheconnection", "").toString();
        desc = "The connection string for the cache database. This property is always used in conjunction with CacheProvider . Setting both properties will override the value set for CacheLocation for caching data.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The cache path default matches the one connect stores for cachelocation.
        name = "CacheLocation";
        value = info.getProperty("cachelocation", "%APPDATA%\\CData\\Redshift Data Provider").toString();
        desc = "Specifies the path to the cache when caching to a file.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The default 600 matches connect's default for cachetolerance.
        name = "CacheTolerance";
        value = info.getProperty("cachetolerance", "600").toString();
        desc = "The tolerance for stale data in the cache specified in seconds when using AutoCache .";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "Offline";
        value = info.getProperty("offline", "false").toString();
        desc = "Use offline mode to get the data from the cache instead of the live source.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "CacheMetadata";
        value = info.getProperty("cachemetadata", "false").toString();
        desc = "This property determines whether or not to cache the table metadata to a file store.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The default True matches connect's default for allowpreparedstatement.
        name = "AllowPreparedStatement";
        value = info.getProperty("allowpreparedstatement", "True").toString();
        desc = "Prepare a query statement before its execution.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The default 0 matches connect's default for batchsize.
        name = "BatchSize";
        value = info.getProperty("batchsize", "0").toString();
        desc = "The maximum size of each batch operation to submit.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "ConnectionLifeTime";
        value = info.getProperty("connectionlifetime", "0").toString();
        desc = "The maximum lifetime of a connection in seconds. Once the time has elapsed, the connection object is disposed.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "ConnectOnOpen";
        value = info.getProperty("connectonopen", "false").toString();
        desc = "This property specifies whether to connect to the Amazon Redshift when the connection is opened.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "FetchResultSetMetadata";
        value = info.getProperty("fetchresultsetmetadata", "false").toString();
        desc = "This field sets whether the provider retrieves metadata pertaining to the schema and table name for resultset columns returned by the server.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "IncludeTableTypes";
        value = info.getProperty("includetabletypes", "False").toString();
        desc = "If set to true, the provider will query for the types of individual tables and views.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // Three insert modes are reported as choices, and the default DML matches connect.
        name = "InsertMode";
        value = info.getProperty("insertmode", "DML").toString();
        desc = "Specifies what method to use when inserting bulk data. By default DML mode is used.";
        choices = "DML,S3Staging,S3StagingWithIAM".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The default -1 is the same literal connect stores for maxrows.
        name = "MaxRows";
        value = info.getProperty("maxrows", "-1").toString();
        desc = "Limits the number of rows returned when no aggregation or GROUP BY is used in the query. This takes precedence over LIMIT clauses.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The value of Other is returned unmasked here, whereas connect's debug logging passes it
        // through maskOther.
        name = "Other";
        value = info.getProperty("other", "").toString();
        desc = "These hidden properties are used only in specific use cases.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The pool defaults reported here are 60, 100, 1 and 60 for idle timeout, maximum size,
        // minimum size and wait time, the same literals connect uses.
        name = "PoolIdleTimeout";
        value = info.getProperty("poolidletimeout", "60").toString();
        desc = "The allowed idle time for a connection before it is closed.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "PoolMaxSize";
        value = info.getProperty("poolmaxsize", "100").toString();
        desc = "The maximum connections in the pool.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "PoolMinSize";
        value = info.getProperty("poolminsize", "1").toString();
        desc = "The minimum number of connections in the pool.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "PoolWaitTime";
        value = info.getProperty("poolwaittime", "60").toString();
        desc = "The max seconds to wait for an available connection.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "QueryPassthrough";
        value = info.getProperty("querypassthrough", "true").toString();
        desc = "This option passes the query to the Amazon Redshift server as is.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "Readonly";
        value = info.getProperty("readonly", "false").toString();
        desc = "You can use this property to enforce read-only access to Amazon Redshift from the provider.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The default is the literal word default, the same text connect stores for
        // redshifttos3rolearn.
        name = "RedshiftToS3RoleARN";
        value = info.getProperty("redshifttos3rolearn", "default").toString();
        desc = "The Amazon Resource Name of the role to use when authenticating S3 with IAM role by the COPY command for the bulk inserts.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // Only info or the URL can fill RTK here. The static key set by setRTK is not consulted,
        // unlike in connect.
        name = "RTK";
        value = info.getProperty("rtk", "").toString();
        desc = "The runtime key used for licensing.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // S3Bucket and S3BucketFolder default to empty strings here and in connect.
        name = "S3Bucket";
        value = info.getProperty("s3bucket", "").toString();
        desc = "Specifies the name of AWS S3 bucket to upload bulk data for staging.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "S3BucketFolder";
        value = info.getProperty("s3bucketfolder", "").toString();
        desc = "Specifies the name of the folder in AWS S3 bucket to upload bulk data for staging. By default bulk data are staged in the root folder.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "StripOutNulls";
        value = info.getProperty("stripoutnulls", "False").toString();
        desc = "When set the null characters are stripped out from character values in bulk operations.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // The default 10 matches connect's default for timeout.
        name = "Timeout";
        value = info.getProperty("timeout", "10").toString();
        desc = "The value in seconds until the timeout error is thrown, canceling the operation.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "TimeZone";
        value = info.getProperty("timezone", "").toString();
        desc = "Set time zone for the current session.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        name = "UseConnectionPooling";
        value = info.getProperty("useconnectionpooling", "False").toString();
        desc = "This property enables connection pooling.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // Last fixed entry, so it ends the returned array.
        name = "UseUIDForStaging";
        value = info.getProperty("useuidforstaging", "False").toString();
        desc = "Use this property in combination with InsertMode assigned with S3Staging or S3StagingWithIAM. By default the the driver creates staging files with names that prepend the targeted table's name, so the files are overwritten between sessions. When the property is set to True , the provider additionally attaches temporary unique identifiers to these names. It may be required if you use parallel jobs to insert rows into the same table. Thus, the staging files are not overwritten by the jobs. A caveat is that using this property adds to the number of staging files put onto S3 bucket, since the file names are not controlled by the driver between different sessions. In this case you may want to define an AWS S3 policy on the bucket to remove staging files that were stored in a bucket automatically.";
        choices = "".split(",");
        required = false;
        refKey = name.toLowerCase();
	pd = null;
	if (lcProperties.containsKey(refKey)) {
	    pd = lcProperties.get(refKey);
	    pd.description = desc;
	    pd.name = name;
	    pd.required = required;
	    pd.choices = choices.length == 1 ? null : choices;
	} else {
	    pd = new PropertyDef(name, value, required, desc, choices.length == 1 ? null : choices);
	}
	propInfo.add(pd);

        // Converts the PropertyDef list to DriverPropertyInfo objects in the same order.
        List propertyInfoList = new ArrayList();
        for (int i = 0; i < propInfo.size(); i++) {
            PropertyDef p = (PropertyDef)propInfo.get(i);
            String pName = p.name;

            // User and Password are reported with a trailing space.
            if (pName.equalsIgnoreCase("user")) {
                pName += " ";
            }

            if (pName.equalsIgnoreCase("password")) {
                pName += " ";
            }

            // Only the reported name changes. The value, required flag, description and choices
            // pass through unchanged.
            propertyInfoList.add(createPropertyInfo(pName, p.value, p.required, p.description, p.choices));
        }

        // toArray with a zero-length typed array allocates a DriverPropertyInfo array of the right
        // size, which the cast relies on.
        DriverPropertyInfo[] dpi = (DriverPropertyInfo[])propertyInfoList.toArray(new DriverPropertyInfo[0]);
        return dpi;
    }

    /**
     * Build object containing connection property definitions
     * from extended URL prefix metadata
     */
    private DriverPropertyInfo[] buildPropertyInfo(PropertyMetadataReader prefixMetadata) {
        // Columns read from each row: 0 name, 3 value, 4 comma-separated choices, 5 description, 6
        // required flag. Rows are emitted in reader order, and no isVisible check is made here.
        List propertyInfoList = new ArrayList();
        for(;prefixMetadata.next();) {
            String choicesString = prefixMetadata.get(4);
            String[] choices = null;
            // A choices string without a comma yields null instead of a one-element array, the
            // same outcome the length check gives in getPropertyInfo. A,B,C gives three choices,
            // while Auto or an empty string gives none.
            if (choicesString.indexOf(",") > -1) {
                choices = choicesString.split(",");
            }
            propertyInfoList.add(createPropertyInfo(
                prefixMetadata.get(0), 
                prefixMetadata.get(3),
                prefixMetadata.get(6).equalsIgnoreCase("true"),
                prefixMetadata.get(5),
                choices
            ));
        }
        // The result has one entry per row the reader returned before next() became false.
        return (DriverPropertyInfo[]) propertyInfoList.toArray(new DriverPropertyInfo[propertyInfoList.size()]);
    }

    /**
     * The copyProperty method is used to copy connection properties submitted
     * via the connect method into the connection properties.
     * @param props - collection to load properties into
     * @param setting - name of the property
     * @param info - java.util.Properties object with connection properties
     * @param infoSetting - String name of the info property to copy
     * @param defValue - String default value, if null do not create key in props
     */
    private static void copyProperty(Hashtable props, String setting, Properties info, String infoSetting, String defValue) {
        // props receives the result, while info is only read. Properties cannot hold null values,
        // so a true containsKey guarantees that o is non-null before toString is called below.
        Object o = info.get(infoSetting);
        // CustomizedLog, compared ignoring case, is copied as the raw object only when supplied,
        // and it never receives a default, whatever defValue says.
        if (StringUtils.equalsIgnoreCase("CustomizedLog", infoSetting)) {
            if (info.containsKey(infoSetting)) {
                props.put(infoSetting, o);
            }
        } else if (o instanceof InputStream) {
            // A stream is stored as the same object so the driver receives the stream itself;
            // converting it to a String would not carry its content.
            props.put(infoSetting, o);
        } else if (info.containsKey(infoSetting)) {
            // Any other supplied value is stored in string form, so a supplied Integer 5440
            // becomes the String 5440.
            props.put(infoSetting, o.toString());
        } else if (defValue != null) {
            // Used only when nothing was supplied. A null default adds nothing, so an entry
            // already placed in props by putValue stays as it was.
            props.put(infoSetting, defValue);
        }
    }

    /**
     * The putValue method is used to put a property value into the specified
     * Hashtable.
     * @param props - collection to load properties into
     * @param setting - key to store the value under
     * @param value - Object to put into the Hashtable.
     */
    private static void putValue(Hashtable props, String setting, Object value) {
        // Called only in the prefix-metadata branch of connect. Streams stay as objects and
        // everything else becomes its string form, matching how copyProperty treats supplied
        // values.
        if (value instanceof InputStream) {
            props.put(setting, value);
        } else {
            props.put(setting, value.toString());
        }
    }

    /**
     * Builds one DriverPropertyInfo, starting with a null value and then assigning each public
     * field. A null value or a null choices array passes through, and the choices array is stored
     * as given.
     */
    private DriverPropertyInfo createPropertyInfo(String name, String value,
            boolean required, String description, String[] choices) {
        DriverPropertyInfo propInfo = new DriverPropertyInfo(name, null);
        propInfo.value = (value != null) ? value.toString() : null;
        propInfo.required = required;
        propInfo.description = description;
        propInfo.choices = choices;

        return propInfo;
    }

    /**
     * Returns false, so tools must not assume full JDBC compliance from this driver.
     */
    @Override
    public boolean jdbcCompliant() { return false; }

    /**
     * Always throws SQLFeatureNotSupportedException, so callers that ask the driver for its parent
     * logger must catch it.
     */
    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("Not supported yet.");
    }

    /**
     * Collects product details from ProductInfo into a new Hashtable under the same names. The
     * data argument adds extras: sync adds the preferred cache options and two data-sync entries.
     * License is added for any value other than cloudhub, enterprisehub or sync, compared ignoring
     * case, so a null data gets License and no sync extras.
     */
    public static Hashtable getInformation(String data) {
        Hashtable h = new Hashtable();
        h.put("Product", ProductInfo.get("Product"));
        h.put("Version", ProductInfo.get("Version"));
        h.put("Datasource", ProductInfo.get("Datasource"));
        h.put("NodeId", ProductInfo.get("NodeId"));
        h.put("HelpURL", ProductInfo.get("HelpURL"));
        h.put("SKU", ProductInfo.get("SKU"));
        h.put("Location", ProductInfo.get("Location"));
        h.put("Environment", ProductInfo.get("Environment"));
        h.put("EnterpriseHubVersion", ProductInfo.get("EnterpriseHubVersion"));
        h.put("AppCfg", ProductInfo.get("AppCfg"));
        h.put("MarketingCategory", ProductInfo.get("MarketingCategory"));
        h.put("RealDB", ProductInfo.get("RealDB"));

        if ("sync".equalsIgnoreCase(data)) {
            // The key is the string form of the enum constant, and the value comes from
            // SettingsRegistry.current.
            h.put(ProductSetting.PreferredCacheOptions.toString(), SettingsRegistry.current.get(ProductSetting.PreferredCacheOptions));
            h.put("DataSyncVersion", ProductInfo.get("DataSyncVersion"));
            h.put("DataSyncCategory", ProductInfo.get("DataSyncCategory"));
        }

        if (!"cloudhub".equalsIgnoreCase(data)
            && !"enterprisehub".equalsIgnoreCase(data)
            && !"sync".equalsIgnoreCase(data)) {
            h.put("License", ProductInfo.get("License"));
        }

        return h;
    }

    /**
     * Returns each metadata row for the prefix as an 18-element String array holding columns 0 to
     * 17 in order. With includeAll false, only rows whose isVisible is true are kept; a new list
     * is built on each call.
     */
    public static List<String[]> getPropertyInfo(String prefix, boolean includeAll) {
        List<String[]> ret = new ArrayList<String[]>();
        PropertyMetadataReader propData = PropertyMetadata.forPrefix(prefix);

        while (propData.next()) {
            if (includeAll || propData.isVisible()) {
                // Column order is kept as stored, so column 0 is the name and column 3 the
                // default, the same columns connect and buildPropertyInfo read.
                String[] row = {
                    propData.get(0),
                    propData.get(1),
                    propData.get(2),
                    propData.get(3),
                    propData.get(4),
                    propData.get(5),
                    propData.get(6),
                    propData.get(7),
                    propData.get(8),
                    propData.get(9),
                    propData.get(10),
                    propData.get(11),
                    propData.get(12),
                    propData.get(13),
                    propData.get(14),
                    propData.get(15),
                    propData.get(16),
                    propData.get(17)
                };

                ret.add(row);
            }
        }

        return ret;
    }


    /**
     * Mutable holder for one reported setting, which getPropertyInfo creates and then updates in
     * place when a listed property claims a connection-string entry. As an inner class, each
     * instance is tied to the RedshiftDriver that created it.
     */
    class PropertyDef {
	public String name;
	public String value;
	public boolean required;
	public String description;
	public String[] choices;

	/**
	 * Stores the arguments as given. For entries made from the connection string, description and
	 * choices start as null and required as false until a listed property overwrites them.
	 */
	public PropertyDef(String name, String value, boolean required, String description, String[] choices) {
	    this.name = name;
	    this.value = value;
	    this.required = required;
	    this.description = description;
	    this.choices = choices;
	}
    }
}
