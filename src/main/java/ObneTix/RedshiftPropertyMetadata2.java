/*
 * Supplies a fixed table of connection-property metadata as one flat String array through the
 * PropertyMetadataSource contract. The table is built the first time getPropertyData is called and
 * kept in propertyCache, so every later call on the same object returns that same array. Each
 * property takes exactly 19 consecutive strings, so a reader must step through the array in
 * strides of 19. Record k starts at index k*19, and the array length is always a multiple of 19.
 * Callers usually reach the table through the public static instance, which makes its cache the
 * one most of the program shares.
 */
package ObneTix;

/**
 * Implements the single-method PropertyMetadataSource contract by returning the property table
 * described below. Its only state is the cache field, so the table is built per object. Calls made
 * through the static instance reuse one array, while a separately constructed object builds and
 * keeps its own copy with identical contents. No other method reads or writes the cache, and no
 * method ever clears it. Once filled, the array stays for the life of the object.
 */
class RedshiftPropertyMetadata2 implements PropertyMetadataSource {

    /**
     * Shared object that callers can use instead of constructing their own. Its cache fills on the
     * first getPropertyData call made through it, and later callers then receive that
     * already-built array. Because the field is static and initialised with the class, the object
     * exists as soon as the class loads. The table itself is still not built until the method is
     * first called.
     */
    public static RedshiftPropertyMetadata2 instance = new RedshiftPropertyMetadata2();
    /**
     * Holds the built table, or null until getPropertyData has run once on this object. The null
     * value is the only signal the method uses to decide whether to build. After the first call,
     * every return hands out this same reference without copying. A write to any element by one
     * caller is therefore seen by every later caller of this object. For example, replacing the
     * default at index 22 would change what all later readers see.
     */
    private String[] propertyCache;

    // Connection property metadata, 19 fields per property; built on first use and cached.
    @Override
    public String[] getPropertyData() {
        // A null cache means the table has not been built yet on this object, so control falls
        // through to the array literal. Any non-null value, including the array built by an
        // earlier call, is returned as is. The method never checks the array's length or contents
        // here. A non-null cache is trusted to hold the complete 19-field records.
        if (propertyCache != null)  {
            // This is the fast path for every call after the first. It returns the stored
            // reference directly, so the cost after the first call is a single null test. Callers
            // should not expect a new array on each call.
            return propertyCache;
        }

        // Each 19-string record follows the same layout. The first field is the property name and
        // the second a spaced display label. The third is a type name ("boolean", "String" or
        // "int"), the fourth the default as text, the fifth a comma-separated list of allowed
        // values or empty, and the sixth a description. The sixteenth field repeats the name.
        // Example trace: AuthScheme is the second record, so it starts at index 19. Its default is
        // at 19+3 = 22, which is "Auto", and its choices are at index 23. AutoCache then begins at
        // index 38. Boolean defaults appear as both "True" and "true", and also as "False" and
        // "false".
        propertyCache = new String[] {
            "AllowPreparedStatement", "Allow Prepared Statement", "boolean", "True", "", "Prepare a query statement before its execution.", "false", "", "true", "", "", "99", "", "", "", "AllowPreparedStatement", "", "", "",
            "AuthScheme", "Auth Scheme", "String", "Auto", "PingFederate,Auto,AzureAD,Basic,AzureADPKCE,ADFS,IAMCredentials", "The type of authentication to use when connecting to Amazon Redshift.", "false", "Authentication", "true", "", "1", "1", "", "", "", "AuthScheme", "RequiredBasic", "", "",
            "AutoCache", "Auto Cache", "boolean", "false", "", "Automatically caches the results of SELECT queries into a cache database specified by either CacheLocation or both of CacheConnection and CacheProvider .", "false", "Caching", "true", "", "1", "40", "", "", "", "AutoCache", "", "", "",
            "AutoCreate", "Auto Create", "boolean", "false", "", "Specify true to create a database user with the name specified for User if one does not exist while connecting with IAM credentials. See AuthScheme .", "false", "AWS Authentication", "true", "", "7", "3", "AuthScheme=IAMCredentials", "", "", "AutoCreate", "", "", "",
            "AWSAccessKey", "AWS Access Key", "String", "", "", "Your AWS account access key or the access key for an authorized IAM user.", "false", "AWS Authentication", "true", "SENSITIVE", "3", "3", "AuthScheme=IAMCredentials", "", "", "AWSAccessKey", "RequiredBasic", "", "",
            "AWSPrincipalARN", "AWS Principal ARN", "String", "", "", "The ARN of the SAML Identity provider in your AWS account.", "false", "AWS Authentication", "true", "", "15", "3", "AuthScheme=PingFederate", "", "", "AWSPrincipalARN", "UnrequiredBasic", "", "",
            "AWSRegion", "AWS Region", "String", "NORTHERNVIRGINIA", "OHIO,NORTHERNVIRGINIA,NORTHERNCALIFORNIA,OREGON,CAPETOWN,HONGKONG,JAKARTA,MUMBAI,OSAKA,SEOUL,SINGAPORE,SYDNEY,TOKYO,CENTRAL,BEIJING,NINGXIA,FRANKFURT,IRELAND,LONDON,MILAN,PARIS,STOCKHOLM,ZURICH,BAHRAIN,UAE,SAOPAULO,GOVCLOUDEAST,GOVCLOUDWEST", "The hosting region for your Amazon Web Services.", "true", "AWS Authentication", "true", "", "20", "3", "", "", "", "AWSRegion", "Advanced", "", "",
            "AWSRoleARN", "AWS Role ARN", "String", "", "", "The Amazon Resource Name of the role to use when authenticating.", "true", "AWS Authentication", "true", "", "10", "3", "AuthScheme=AwsIAMRoles", "", "", "AWSRoleARN", "UnrequiredBasic", "arn:aws:iam::accountid:role/role-name", "",
            "AWSSecretKey", "AWS Secret Key", "String", "", "", "Your AWS account secret key or the secret key for an authorized IAM user.", "false", "AWS Authentication", "true", "SENSITIVE", "4", "3", "AuthScheme=IAMCredentials", "", "", "AWSSecretKey", "RequiredBasic", "", "",
            "AWSSessionToken", "AWS Session Token", "String", "", "", "Your AWS session token.", "false", "AWS Authentication", "true", "SENSITIVE", "35", "3", "AuthScheme=TemporaryCredentials", "", "", "AWSSessionToken", "RequiredBasic", "", "",
            "AzureTenant", "Azure Tenant", "String", "", "", "The Microsoft Online tenant being used to access data. If not specified, your default tenant is used.", "true", "Azure Authentication", "true", "", "20", "4", "AuthScheme=AzureAD,AzureServicePrincipal,AzureServicePrincipalCert,AzurePassword", "", "", "AzureTenant", "RequiredBasic", "", "",
            "BatchSize", "Batch Size", "int", "0", "", "The maximum size of each batch operation to submit.", "false", "", "true", "", "", "99", "", "", "", "BatchSize", "", "", "",
            "BrowsableSchemas", "Browsable Schemas", "String", "", "", "This property restricts the schemas reported to a subset of the available schemas. For example, BrowsableSchemas=SchemaA,SchemaB,SchemaC.", "false", "Schema", "true", "", "2", "35", "", "", "", "BrowsableSchemas", "", "", "",
            "CacheConnection", "Cache Connection", "String", "", "", "The connection string for the cache database. This property is always used in conjunction with CacheProvider . Setting both properties will override the value set for CacheLocation for caching data.", "false", "Caching", "true", "", "5", "40", "", "", "", "CacheConnection", "", "", "",
            "CacheDriver", "Cache Driver", "String", "", "", "The database driver used to cache data.", "false", "Caching", "true", "", "3", "40", "", "", "", "CacheDriver", "", "", "",
            "CacheLocation", "Cache Location", "String", "%APPDATA%\\ExampleVendor\\Redshift Data Provider", "", "Specifies the path to the cache when caching to a file.", "false", "Caching", "true", "", "10", "40", "", "", "FOLDERSELECTOR", "CacheLocation", "", "", "",
            "CacheMetadata", "Cache Metadata", "boolean", "false", "", "This property determines whether or not to cache the table metadata to a file store.", "false", "Caching", "true", "", "20", "40", "", "", "", "CacheMetadata", "", "", "",
            "CacheTolerance", "Cache Tolerance", "int", "600", "", "The tolerance for stale data in the cache specified in seconds when using AutoCache .", "false", "Caching", "true", "", "15", "40", "", "", "", "CacheTolerance", "", "", "",
            "CallbackURL", "Callback URL", "String", "", "", "The OAuth callback URL to return to when authenticating. This value must match the callback URL you specify in your app settings.", "false", "OAuth", "true", "", "15", "10", "AuthScheme=AzureAD", "", "", "CallbackURL", "RequiredBasic", "", "",
            "ConnectionLifeTime", "Connection Life Time", "int", "0", "", "The maximum lifetime of a connection in seconds. Once the time has elapsed, the connection object is disposed.", "false", "", "true", "", "", "99", "", "", "", "ConnectionLifeTime", "", "", "",
            "ConnectOnOpen", "Connect On Open", "boolean", "false", "", "This property specifies whether to connect to the Amazon Redshift when the connection is opened.", "false", "", "true", "", "", "99", "", "", "", "ConnectOnOpen", "", "", "",
            "Database", "Database", "String", "", "", "The name of the Amazon Redshift database.", "true", "Authentication", "true", "", "4", "1", "", "", "", "Database", "RequiredBasic", "", "",
            "DbGroups", "Db Groups", "String", "", "", "A comma-delimited list of the names of one or more existing database groups the database user joins for the current session when connecting with IAM credentials. See AuthScheme .", "false", "AWS Authentication", "true", "", "8", "3", "AuthScheme=IAMCredentials", "", "", "DbGroups", "", "", "",
            "FetchResultSetMetadata", "Fetch Result Set Metadata", "boolean", "false", "", "This field sets whether the provider retrieves metadata pertaining to the schema and table name for resultset columns returned by the server.", "false", "", "true", "", "", "99", "", "", "", "FetchResultSetMetadata", "", "", "",
            "FirewallPassword", "Firewall Password", "String", "", "", "A password used to authenticate to a proxy-based firewall.", "false", "Firewall", "true", "PASSWORD", "5", "25", "", "", "", "FirewallPassword", "", "", "",
            "FirewallPort", "Firewall Port", "int", "0", "", "The TCP port for a proxy-based firewall.", "false", "Firewall", "true", "", "3", "25", "", "", "", "FirewallPort", "", "", "",
            "FirewallServer", "Firewall Server", "String", "", "", "The name or IP address of a proxy-based firewall.", "false", "Firewall", "true", "", "2", "25", "", "", "", "FirewallServer", "", "", "",
            "FirewallType", "Firewall Type", "String", "NONE", "NONE,TUNNEL,SOCKS4,SOCKS5", "The protocol used by a proxy-based firewall.", "false", "Firewall", "true", "", "1", "25", "", "", "", "FirewallType", "", "", "",
            "FirewallUser", "Firewall User", "String", "", "", "The user name to use to authenticate with a proxy-based firewall.", "false", "Firewall", "true", "", "4", "25", "", "", "", "FirewallUser", "", "", "",
            "IgnoredSchemas", "Ignored Schemas", "String", "", "", "Visibility restriction filter which is used to hide the list of schemas by metadata quering. For example, 'information_schema, pg_catalog'. Schema names are case sensitive.", "false", "Schema", "true", "", "5", "35", "", "", "", "IgnoredSchemas", "", "", "",
            "IncludeTableTypes", "Include Table Types", "boolean", "False", "", "If set to true, the provider will query for the types of individual tables and views.", "false", "", "true", "", "", "99", "", "", "", "IncludeTableTypes", "", "", "",
            "InitiateOAuth", "Initiate OAuth", "String", "OFF", "OFF,GETANDREFRESH,REFRESH", "Set this property to initiate the process to obtain or refresh the OAuth access token when you connect.", "false", "OAuth", "true", "", "1", "10", "AuthScheme=AzureAD,AzureADPKCE", "", "", "InitiateOAuth", "", "", "",
            "InsertMode", "Insert Mode", "String", "DML", "DML,S3Staging,S3StagingWithIAM", "Specifies what method to use when inserting bulk data. By default DML mode is used.", "false", "", "true", "", "", "99", "", "", "", "InsertMode", "", "", "",
            "Location", "Location", "String", "%APPDATA%\\ExampleVendor\\Redshift Data Provider\\Schema", "", "A path to the directory that contains the schema files defining tables, views, and stored procedures.", "false", "Schema", "true", "", "1", "35", "", "", "DEFAULT FOLDERSELECTOR", "Location", "", "", "",
            "Logfile", "Logfile", "String", "", "", "A filepath which designates the name and location of the log file.", "false", "Logging", "true", "", "1", "30", "", "", "FILESELECTOR", "Logfile", "", "", "",
            "LogModules", "Log Modules", "String", "", "", "Core modules to be included in the log file.", "false", "Logging", "true", "", "6", "30", "", "", "", "LogModules", "", "", "",
            "MaxLogFileCount", "Max Log File Count", "int", "-1", "", "A string specifying the maximum file count of log files.", "false", "Logging", "true", "", "11", "30", "", "", "", "MaxLogFileCount", "", "", "",
            "MaxLogFileSize", "Max Log File Size", "String", "100MB", "", "A string specifying the maximum size in bytes for a log file (for example, 10 MB).", "false", "Logging", "true", "", "10", "30", "", "", "", "MaxLogFileSize", "", "", "",
            "MaxRows", "Max Rows", "int", "-1", "", "Limits the number of rows returned when no aggregation or GROUP BY is used in the query. This takes precedence over LIMIT clauses.", "false", "", "true", "", "", "99", "", "", "", "MaxRows", "", "", "",
            "OAuthAccessToken", "OAuth Access Token", "String", "", "", "The access token for connecting using OAuth.", "false", "OAuth", "true", "SENSITIVE", "5", "10", "InitiateOAuth=REFRESH,OFF", "true", "OAUTHREQ UNREQUIREDJITTERBIT", "OAuthAccessToken", "", "", "false",
            "OAuthClientId", "OAuth Client Id", "String", "", "", "The client Id assigned when you register your application with an OAuth authorization server.", "false", "OAuth", "true", "", "3", "10", "AuthScheme=AzureAD,AzureADPKCE", "", "OAUTHFIELD UNREQUIREDJITTERBIT", "OAuthClientId", "RequiredBasic", "", "",
            "OAuthClientSecret", "OAuth Client Secret", "String", "", "", "The client secret assigned when you register your application with an OAuth authorization server.", "false", "OAuth", "true", "SENSITIVE", "4", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal", "", "OAUTHFIELD UNREQUIREDJITTERBIT", "OAuthClientSecret", "RequiredBasic", "", "",
            "OAuthExpiresIn", "OAuth Expires In", "String", "", "", "The lifetime in seconds of the OAuth AccessToken.", "false", "OAuth", "true", "", "37", "10", "AuthScheme=AzureAD,AzureADPKCE", "true", "UNREQUIREDJITTERBIT", "OAuthExpiresIn", "", "", "false",
            "OAuthSettingsLocation", "OAuth Settings Location", "String", "%APPDATA%\\ExampleVendor\\Redshift Data Provider\\OAuthSettings.txt", "", "The location of the settings file where OAuth values are saved when InitiateOAuth is set to GETANDREFRESH or REFRESH . Alternatively, you can hold this location in memory by specifying a value starting with 'memory://'.", "false", "OAuth", "true", "", "10", "10", "AuthScheme=AzureAD,AzureADPKCE", "", "FILESELECTOR", "OAuthSettingsLocation", "", "", "",
            "OAuthTokenTimestamp", "OAuth Token Timestamp", "String", "", "", "The Unix epoch timestamp in milliseconds when the current Access Token was created.", "false", "OAuth", "true", "", "40", "10", "AuthScheme=AzureAD,AzureADPKCE", "true", "UNREQUIREDJITTERBIT", "OAuthTokenTimestamp", "", "", "",
            "OAuthVerifier", "OAuth Verifier", "String", "", "", "The verifier code returned from the OAuth authorization URL.", "false", "OAuth", "true", "SENSITIVE", "30", "10", "AuthScheme=AzureAD,AzureADPKCE", "", "", "OAuthVerifier", "", "", "false",
            "Offline", "Offline", "boolean", "false", "", "Use offline mode to get the data from the cache instead of the live source.", "false", "Caching", "true", "", "16", "40", "", "", "", "Offline", "", "", "",
            "Other", "Other", "String", "", "", "These hidden properties are used only in specific use cases.", "false", "", "true", "", "", "99", "", "", "", "Other", "", "", "",
            "Password", "Password", "String", "", "", "The password used to authenticate the user.", "true", "Authentication", "true", "PASSWORD", "6", "1", "AuthScheme=Basic,ADFS,PingFederate", "", "", "Password", "RequiredBasic", "", "true",
            "PKCEVerifier", "PKCE Verifier", "String", "", "", "The PKCE code verifier generated from executing the GetOAuthAuthorizationUrl stored procedure for PKCE authentication schemes.", "false", "OAuth", "true", "SENSITIVE", "31", "10", "AuthScheme=OAuthPKCE,AzureADPKCE", "", "", "PKCEVerifier", "", "", "false",
            "PoolIdleTimeout", "Pool Idle Timeout", "int", "60", "", "The allowed idle time for a connection before it is closed.", "false", "", "true", "", "", "99", "", "", "", "PoolIdleTimeout", "", "", "",
            "PoolMaxSize", "Pool Max Size", "int", "100", "", "The maximum connections in the pool.", "false", "", "true", "", "", "99", "", "", "", "PoolMaxSize", "", "", "",
            "PoolMinSize", "Pool Min Size", "int", "1", "", "The minimum number of connections in the pool.", "false", "", "true", "", "", "99", "", "", "", "PoolMinSize", "", "", "",
            "PoolWaitTime", "Pool Wait Time", "int", "60", "", "The max seconds to wait for an available connection.", "false", "", "true", "", "", "99", "", "", "", "PoolWaitTime", "", "", "",
            "Port", "Port", "String", "5439", "", "The port number of the Amazon Redshift server.", "true", "Authentication", "true", "", "3", "1", "", "", "", "Port", "UnrequiredBasic", "", "",
            "ProxyAuthScheme", "Proxy Auth Scheme", "String", "BASIC", "BASIC,DIGEST,NONE,NEGOTIATE,NTLM,PROPRIETARY", "The authentication type to use to authenticate to the ProxyServer proxy.", "false", "Proxy", "true", "", "4", "26", "", "", "", "ProxyAuthScheme", "", "", "",
            "ProxyAutoDetect", "Proxy Auto Detect", "boolean", "False", "", "This indicates whether to use the system proxy settings or not. This takes precedence over other proxy settings, so you'll need to set ProxyAutoDetect to FALSE in order use custom proxy settings.", "false", "Proxy", "true", "", "1", "26", "", "", "", "ProxyAutoDetect", "", "", "",
            "ProxyExceptions", "Proxy Exceptions", "String", "", "", "A semicolon separated list of destination hostnames or IPs that are exempt from connecting through the ProxyServer .", "false", "Proxy", "true", "", "10", "26", "", "", "", "ProxyExceptions", "", "", "",
            "ProxyPassword", "Proxy Password", "String", "", "", "A password to be used to authenticate to the ProxyServer proxy.", "false", "Proxy", "true", "PASSWORD", "6", "26", "", "", "", "ProxyPassword", "", "", "",
            "ProxyPort", "Proxy Port", "int", "80", "", "The TCP port the ProxyServer proxy is running on.", "false", "Proxy", "true", "", "3", "26", "", "", "", "ProxyPort", "", "", "",
            "ProxyServer", "Proxy Server", "String", "", "", "The hostname or IP address of a proxy to route HTTP traffic through.", "false", "Proxy", "true", "", "2", "26", "", "", "", "ProxyServer", "", "", "",
            "ProxySSLType", "Proxy SSL Type", "String", "AUTO", "AUTO,ALWAYS,NEVER,TUNNEL", "The SSL type to use when connecting to the ProxyServer proxy.", "false", "Proxy", "true", "", "7", "26", "", "", "", "ProxySSLType", "", "", "",
            "ProxyUser", "Proxy User", "String", "", "", "A user name to be used to authenticate to the ProxyServer proxy.", "false", "Proxy", "true", "", "5", "26", "", "", "", "ProxyUser", "", "", "",
            "Readonly", "Readonly", "boolean", "false", "", "You can use this property to enforce read-only access to Amazon Redshift from the provider.", "false", "", "true", "", "", "99", "", "", "", "Readonly", "", "", "",
            "RedshiftToS3RoleARN", "Redshift To S3 Role ARN", "String", "default", "", "The Amazon Resource Name of the role to use when authenticating S3 with IAM role by the COPY command for the bulk inserts.", "false", "", "true", "", "", "99", "InsertMode=S3Staging", "", "", "RedshiftToS3RoleARN", "", "", "",
            "RTK", "RTK", "String", "", "", "The runtime key used for licensing.", "false", "", "true", "", "", "99", "", "", "", "RTK", "", "", "",
            "S3Bucket", "S3 Bucket", "String", "", "", "Specifies the name of AWS S3 bucket to upload bulk data for staging.", "false", "", "true", "", "", "99", "InsertMode=S3Staging", "", "", "S3Bucket", "", "", "",
            "S3BucketFolder", "S3 Bucket Folder", "String", "", "", "Specifies the name of the folder in AWS S3 bucket to upload bulk data for staging. By default bulk data are staged in the root folder.", "false", "", "true", "", "", "99", "InsertMode=S3Staging", "", "", "S3BucketFolder", "", "", "",
            "Scope", "Scope", "String", "", "", "Specify scope to obtain the initial access and refresh token.", "false", "OAuth", "true", "", "16", "10", "AuthScheme=AzureAD,AzureADPKCE", "", "", "Scope", "RequiredBasic", "", "",
            "Server", "Server", "String", "", "", "The host name or IP address of the Amazon Redshift cluster.", "true", "Authentication", "true", "", "2", "1", "", "", "", "Server", "RequiredBasic", "example.us-west-2.redshift.amazonaws.com", "",
            "SSHAuthMode", "SSH Auth Mode", "String", "Password", "None,Password,Public_Key", "The authentication method used when establishing an SSH Tunnel to the service.", "false", "SSH", "true", "", "1", "21", "", "", "", "SSHAuthMode", "", "", "",
            "SSHClientCert", "SSH Client Cert", "String", "", "", "A certificate to be used for authenticating the SSHUser.", "false", "SSH", "true", "SENSITIVE", "2", "21", "", "", "MULTILINE", "SSHClientCert", "", "", "",
            "SSHClientCertPassword", "SSH Client Cert Password", "String", "", "", "The password of the SSHClientCert key if it has one.", "false", "SSH", "true", "PASSWORD", "3", "21", "", "", "", "SSHClientCertPassword", "", "", "",
            "SSHClientCertSubject", "SSH Client Cert Subject", "String", "*", "", "The subject of the SSH client certificate.", "false", "SSH", "true", "", "4", "21", "", "", "", "SSHClientCertSubject", "", "", "",
            "SSHClientCertType", "SSH Client Cert Type", "String", "PEMKEY_FILE", "USER,MACHINE,PFXFILE,PFXBLOB,JKSFILE,JKSBLOB,PEMKEY_FILE,PEMKEY_BLOB,PPKFILE,PPKBLOB,XMLFILE,XMLBLOB", "The type of SSHClientCert private key.", "false", "SSH", "true", "", "5", "21", "", "", "", "SSHClientCertType", "", "", "",
            "SSHPassword", "SSH Password", "String", "", "", "The SSH password.", "false", "SSH", "true", "PASSWORD", "9", "21", "", "", "", "SSHPassword", "", "", "",
            "SSHPort", "SSH Port", "String", "22", "", "The SSH port.", "false", "SSH", "true", "", "7", "21", "", "", "", "SSHPort", "", "", "",
            "SSHServer", "SSH Server", "String", "", "", "The SSH server.", "false", "SSH", "true", "", "6", "21", "", "", "", "SSHServer", "", "", "",
            "SSHServerFingerprint", "SSH Server Fingerprint", "String", "", "", "The SSH server fingerprint.", "false", "SSH", "true", "", "10", "21", "", "", "", "SSHServerFingerprint", "", "", "",
            "SSHUser", "SSH User", "String", "", "", "The SSH user.", "false", "SSH", "true", "", "8", "21", "", "", "", "SSHUser", "", "", "",
            "SSLClientCert", "SSL Client Cert", "String", "", "", "The TLS/SSL client certificate store for SSL Client Authentication (2-way SSL).", "false", "SSL", "true", "SENSITIVE", "1", "20", "", "", "MULTILINE", "SSLClientCert", "", "", "",
            "SSLClientCertPassword", "SSL Client Cert Password", "String", "", "", "The password for the TLS/SSL client certificate.", "false", "SSL", "true", "PASSWORD", "3", "20", "", "", "", "SSLClientCertPassword", "", "", "",
            "SSLClientCertSubject", "SSL Client Cert Subject", "String", "*", "", "The subject of the TLS/SSL client certificate.", "false", "SSL", "true", "", "4", "20", "", "", "", "SSLClientCertSubject", "", "", "",
            "SSLClientCertType", "SSL Client Cert Type", "String", "USER", "USER,MACHINE,PFXFILE,PFXBLOB,JKSFILE,JKSBLOB,PEMKEY_FILE,PEMKEY_BLOB,PUBLIC_KEY_FILE,PUBLIC_KEY_BLOB,SSHPUBLIC_KEY_FILE,SSHPUBLIC_KEY_BLOB,P7BFILE,PPKFILE,XMLFILE,XMLBLOB", "The type of key store containing the TLS/SSL client certificate.", "false", "SSL", "true", "", "2", "20", "", "", "", "SSLClientCertType", "", "", "",
            "SSLServerCert", "SSL Server Cert", "String", "", "", "The certificate to be accepted from the server when connecting using TLS/SSL.", "false", "SSL", "true", "SENSITIVE", "11", "20", "", "", "MULTILINE", "SSLServerCert", "", "", "",
            "SSOExchangeUrl", "SSO Exchange Url", "String", "", "", "The URL used for consuming the SAML response and exchanging it for service specific credentials.", "false", "SSO", "true", "", "11", "5", "AuthScheme=PingFederate", "", "", "SSOExchangeUrl", "RequiredBasic", "", "",
            "SSOLoginURL", "SSO Login URL", "String", "", "", "The identity provider's login URL.", "false", "SSO", "true", "", "8", "5", "AuthScheme=ADFS,PingFederate,AzureAD", "", "", "SSOLoginURL", "RequiredBasic", "", "",
            "SSOProperties", "SSO Properties", "String", "", "", "Additional properties required to connect to the identity provider in a semicolon-separated list.", "false", "SSO", "true", "", "10", "5", "AuthScheme=ADFS,PingFederate", "", "", "SSOProperties", "RequiredBasic", "e.g. SSOProperty1=value1;SSOProperty2=value2;", "",
            "StripOutNulls", "Strip Out Nulls", "boolean", "False", "", "When set the null characters are stripped out from character values in bulk operations.", "false", "", "true", "", "", "99", "", "", "", "StripOutNulls", "", "", "",
            "Tables", "Tables", "String", "", "", "This property restricts the tables reported to a subset of the available tables. For example, Tables=TableA,TableB,TableC.", "false", "Schema", "true", "", "3", "35", "", "", "", "Tables", "", "", "",
            "Timeout", "Timeout", "int", "10", "", "The value in seconds until the timeout error is thrown, canceling the operation.", "false", "", "true", "", "", "99", "", "", "ASTERIABASIC", "Timeout", "", "", "",
            "TimeZone", "Time Zone", "String", "", "", "Set time zone for the current session.", "false", "", "true", "", "", "99", "", "", "", "TimeZone", "", "", "",
            "UseConnectionPooling", "Use Connection Pooling", "boolean", "False", "", "This property enables connection pooling.", "false", "", "true", "", "", "99", "", "", "ASTERIABASIC", "UseConnectionPooling", "", "", "",
            "User", "User", "String", "", "", "The Amazon Redshift user account used to authenticate.", "true", "Authentication", "true", "", "5", "1", "AuthScheme=Basic,ADFS,IAMCredentials,PingFederate,AzureAD", "", "", "User", "RequiredBasic", "", "true",
            "UseSSH", "Use SSH", "boolean", "false", "", "Whether to tunnel the Amazon Redshift connection over SSH. Use SSH.", "false", "SSH", "true", "", "15", "21", "", "", "", "UseSSH", "", "", "",
            "UseSSL", "Use SSL", "boolean", "true", "", "This field sets whether SSL is enabled.", "false", "Authentication", "true", "", "7", "1", "", "", "", "UseSSL", "", "", "",
            "UseUIDForStaging", "Use UID For Staging", "boolean", "False", "", "Use this property in combination with InsertMode assigned with S3Staging or S3StagingWithIAM. By default the the driver creates staging files with names that prepend the targeted table's name, so the files are overwritten between sessions. When the property is set to True , the provider additionally attaches temporary unique identifiers to these names. It may be required if you use parallel jobs to insert rows into the same table. Thus, the staging files are not overwritten by the jobs. A caveat is that using this property adds to the number of staging files put onto S3 bucket, since the file names are not controlled by the driver between different sessions. In this case you may want to define an AWS S3 policy on the bucket to remove staging files that were stored in a bucket automatically.", "false", "", "true", "", "", "99", "", "", "", "UseUIDForStaging", "", "", "",
            "Verbosity", "Verbosity", "String", "1", "", "The verbosity level that determines the amount of detail included in the log file.", "false", "Logging", "true", "", "5", "30", "", "", "", "Verbosity", "", "", "",
            "Views", "Views", "String", "", "", "Restricts the views reported to a subset of the available tables. For example, Views=ViewA,ViewB,ViewC.", "false", "Schema", "true", "", "4", "35", "", "", "", "Views", "", "", "",
            "Visibility", "Visibility", "String", "", "", "Visibility restrictions used to filter exposed metadata for tables with privileges granted to them for current user. For example 'SELECT,INSERT' filter is restricting metatdata visibility only for those tables which may be accessed by current user for SELECT and INSERT operations. Supported privilege values are SELECT, INSERT, UPDATE, DELETE, REFERENCES.", "false", "Authentication", "true", "", "8", "1", "", "", "", "Visibility", "", "", "",
            "QueryPassthrough", "Query Passthrough", "boolean", "False", "", "", "false", "", "false", "", "", "99", "", "", "", "QueryPassthrough", "", "", "",
            "AllowLoadLocalInfile", "Allow Load Local Infile", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "AllowLoadLocalInfile", "", "", "",
            "AllowLocalInfile", "Allow Local Infile", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "AllowLocalInfile", "", "", "",
            "AllowNormalizeBitAsBool", "Allow Normalize Bit As Bool", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "AllowNormalizeBitAsBool", "", "", "",
            "AllowReadOnlyColumnsInUpdate", "Allow Read Only Columns In Update", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "AllowReadOnlyColumnsInUpdate", "", "", "",
            "AppendZeroSuffixToDecimal", "Append Zero Suffix To Decimal", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "AppendZeroSuffixToDecimal", "", "", "",
            "BooleanAsBit", "Boolean As Bit", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "BooleanAsBit", "", "", "",
            "BooleanColumnSize", "Boolean Column Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "BooleanColumnSize", "", "", "",
            "BypassSessionInitialization", "Bypass Session Initialization", "boolean", "False", "", "", "false", "", "false", "", "", "99", "", "", "", "BypassSessionInitialization", "", "", "",
            "CacheCommandTimeout", "Cache Command Timeout", "String", "300", "", "", "false", "Caching", "false", "", "50", "40", "", "", "", "CacheCommandTimeout", "", "", "",
            "CacheDbHasPoolingEnabled", "Cache Db Has Pooling Enabled", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "CacheDbHasPoolingEnabled", "", "", "",
            "CacheOptions", "Cache Options", "String", "", "", "", "false", "Caching", "false", "", "53", "40", "", "", "", "CacheOptions", "", "", "",
            "CacheSchema", "Cache Schema", "String", "", "", "", "false", "Caching", "false", "", "25", "40", "", "", "", "CacheSchema", "", "", "",
            "CacheStatusConnection", "Cache Status Connection", "String", "", "", "", "false", "Caching", "false", "", "54", "40", "", "", "", "CacheStatusConnection", "", "", "",
            "CacheStatusProvider", "Cache Status Provider", "String", "", "", "", "false", "Caching", "false", "", "55", "40", "", "", "", "CacheStatusProvider", "", "", "",
            "CacheTransactionSize", "Cache Transaction Size", "String", "", "", "", "false", "Caching", "false", "", "56", "40", "", "", "", "CacheTransactionSize", "", "", "",
            "CancelPendingStatement", "Cancel Pending Statement", "boolean", "false", "", "", "false", "", "false", "", "", "99", "", "", "", "CancelPendingStatement", "", "", "",
            "Charset", "Charset", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Charset", "", "", "",
            "CheckPromptMode", "Check Prompt Mode", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "CheckPromptMode", "", "", "",
            "Class", "Class", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Class", "", "", "",
            "ClientCulture", "Client Culture", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "ClientCulture", "", "", "",
            "ConnectTimeout", "Connect Timeout", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "ConnectTimeout", "", "", "",
            "ContentBidiFormatStr", "Content Bidi Format Str", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "ContentBidiFormatStr", "", "", "",
            "ConvertDatetimeToGMT", "Convert Datetime To GMT", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "ConvertDatetimeToGMT", "", "", "",
            "Culture", "Culture", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Culture", "", "", "",
            "CustomizedDefaultCatalogName", "Customized Default Catalog Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "CustomizedDefaultCatalogName", "", "", "",
            "CustomizedDefaultSchemaName", "Customized Default Schema Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "CustomizedDefaultSchemaName", "", "", "",
            "CustomizedLog", "Customized Log", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "CustomizedLog", "", "", "",
            "DateStringFormat", "Date String Format", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DateStringFormat", "", "", "",
            "DateTimeStringFormat", "Date Time String Format", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DateTimeStringFormat", "", "", "",
            "DbTable", "Db Table", "String", "", "", "", "false", "Spark", "false", "", "1", "51", "", "", "", "DbTable", "", "", "",
            "DefaultBinarySize", "Default Binary Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultBinarySize", "", "", "",
            "DefaultColumnSize", "Default Column Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultColumnSize", "", "", "",
            "DefaultDecimalPrecision", "Default Decimal Precision", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultDecimalPrecision", "", "", "",
            "DefaultDecimalScale", "Default Decimal Scale", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultDecimalScale", "", "", "",
            "DefaultLongVarcharColumnSize", "Default Long Varchar Column Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultLongVarcharColumnSize", "", "", "",
            "DefaultTimestampScale", "Default Timestamp Scale", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultTimestampScale", "", "", "",
            "DisableTelemetry", "Disable Telemetry", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DisableTelemetry", "", "", "",
            "Driver", "Driver", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Driver", "", "", "",
            "DriverConfigOnly", "Driver Config Only", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DriverConfigOnly", "", "", "",
            "EmptyDateValue", "Empty Date Value", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "EmptyDateValue", "", "", "",
            "EnabledScriptTypes", "Enabled Script Types", "String", "", "", "", "false", "", "false", "", "", "99", "", "", "", "EnabledScriptTypes", "", "", "",
            "EnableExecSpSchemaOnlyQuery", "Enable Exec Sp Schema Only Query", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "EnableExecSpSchemaOnlyQuery", "", "", "",
            "EnableLooseCriteriaEvaluation", "Enable Loose Criteria Evaluation", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "EnableLooseCriteriaEvaluation", "", "", "",
            "EnableMultipeSyncs", "Enable Multipe Syncs", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "EnableMultipeSyncs", "", "", "",
            "EnablePowerBICriteriaModifier", "Enable Power BI Criteria Modifier", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "EnablePowerBICriteriaModifier", "", "", "",
            "EncAlgo", "Enc Algo", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "EncAlgo", "", "", "",
            "EncIV", "Enc IV", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "EncIV", "", "", "",
            "EncKey", "Enc Key", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "EncKey", "", "", "",
            "EncKeyLen", "Enc Key Len", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "EncKeyLen", "", "", "",
            "ExcludeEmbeddedSchemas", "Exclude Embedded Schemas", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "ExcludeEmbeddedSchemas", "", "", "",
            "ExecuteStoredProcForSchema", "Execute Stored Proc For Schema", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "ExecuteStoredProcForSchema", "", "", "",
            "FetchSize", "Fetch Size", "int", "0", "", "", "false", "", "false", "", "", "99", "", "", "", "FetchSize", "", "", "",
            "FlushSessionBuffersPool", "Flush Session Buffers Pool", "boolean", "false", "", "", "false", "", "false", "", "", "99", "", "", "", "FlushSessionBuffersPool", "", "", "",
            "HideConnectionStringInLog", "Hide Connection String In Log", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "HideConnectionStringInLog", "", "", "",
            "HideCustomerDataInExceptions", "Hide Customer Data In Exceptions", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "HideCustomerDataInExceptions", "", "", "",
            "HideProperties", "Hide Properties", "String", "", "", "", "false", "", "false", "", "", "99", "", "", "", "HideProperties", "", "", "",
            "IdentifierQuoteString", "Identifier Quote String", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "IdentifierQuoteString", "", "", "",
            "IdPPassword", "Id PPassword", "String", "", "", "", "false", "SSO", "false", "PASSWORD", "2", "5", "", "", "", "IdPPassword", "", "", "",
            "IdPType", "Id PType", "String", "", "", "", "false", "SSO", "false", "", "4", "5", "", "", "", "IdPType", "", "", "",
            "IdPUrl", "Id PUrl", "String", "", "", "", "false", "SSO", "false", "", "3", "5", "", "", "", "IdPUrl", "", "", "",
            "IdPUser", "Id PUser", "String", "", "", "", "false", "SSO", "false", "", "1", "5", "", "", "", "IdPUser", "", "", "",
            "IgnoreTypeErrors", "Ignore Type Errors", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "IgnoreTypeErrors", "", "", "",
            "IgnoreTypes", "Ignore Types", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "IgnoreTypes", "", "", "",
            "IncludeSynonyms", "Include Synonyms", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "IncludeSynonyms", "", "", "",
            "InvariantDecimalString", "Invariant Decimal String", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "InvariantDecimalString", "", "", "",
            "Jar", "Jar", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Jar", "", "", "",
            "JavaTrustStorePassword", "Java Trust Store Password", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JavaTrustStorePassword", "", "", "",
            "JavaTrustStorePath", "Java Trust Store Path", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JavaTrustStorePath", "", "", "",
            "JavaTrustStoreProvider", "Java Trust Store Provider", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JavaTrustStoreProvider", "", "", "",
            "JavaTrustStoreType", "Java Trust Store Type", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JavaTrustStoreType", "", "", "",
            "JdbcDriverClassName", "Jdbc Driver Class Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JdbcDriverClassName", "", "", "",
            "JdbcURL", "Jdbc URL", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JdbcURL", "", "", "",
            "LogPrefix", "Log Prefix", "String", "", "", "", "false", "Logging", "false", "", "20", "30", "", "", "", "LogPrefix", "", "", "",
            "MaxBinarySize", "Max Binary Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "MaxBinarySize", "", "", "",
            "MaxConnectionBuffers", "Max Connection Buffers", "int", "0", "", "", "false", "", "false", "", "", "99", "", "", "", "MaxConnectionBuffers", "", "", "",
            "MaxKeyColumnSize", "Max Key Column Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "MaxKeyColumnSize", "", "", "",
            "MaxPrecision", "Max Precision", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "MaxPrecision", "", "", "",
            "MaxThreads", "Max Threads", "String", "5", "", "", "false", "", "false", "", "", "", "", "", "", "MaxThreads", "", "", "",
            "MetadataBidiFormatStr", "Metadata Bidi Format Str", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "MetadataBidiFormatStr", "", "", "",
            "MinimumDateTime", "Minimum Date Time", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "MinimumDateTime", "", "", "",
            "OAuthEncryptKey", "OAuth Encrypt Key", "String", "", "", "", "false", "OAuth", "false", "SENSITIVE", "60", "10", "", "", "", "OAuthEncryptKey", "", "", "",
            "OdaDriverClass", "Oda Driver Class", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaDriverClass", "", "", "",
            "OdaJndiName", "Oda Jndi Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaJndiName", "", "", "",
            "OdaPassword", "Oda Password", "String", "", "", "", "false", "", "false", "PASSWORD", "", "", "", "", "", "OdaPassword", "", "", "",
            "OdaPropertyConfigId", "Oda Property Config Id", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaPropertyConfigId", "", "", "",
            "OdaURL", "Oda URL", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaURL", "", "", "",
            "OdaUser", "Oda User", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaUser", "", "", "",
            "OEMKey", "OEM Key", "String", "", "", "", "false", "", "false", "SENSITIVE", "", "", "", "", "", "OEMKey", "", "", "",
            "PLI", "PLI", "String", "", "", "", "false", "", "false", "SENSITIVE", "", "", "", "", "", "PLI", "", "", "",
            "PreferredDateFormats", "Preferred Date Formats", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "PreferredDateFormats", "", "", "",
            "PreferredTimeFormats", "Preferred Time Formats", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "PreferredTimeFormats", "", "", "",
            "PreloadDataLocation", "Preload Data Location", "String", "", "", "", "false", "", "false", "", "", "", "", "", "FILESELECTOR", "PreloadDataLocation", "", "", "",
            "Prompt", "Prompt", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Prompt", "", "", "",
            "ProviderPermissions", "Provider Permissions", "String", "All", "", "", "false", "", "false", "", "", "", "", "", "", "ProviderPermissions", "", "", "",
            "PWD", "PWD", "String", "", "", "", "false", "", "false", "PASSWORD", "", "", "", "", "", "PWD", "", "", "",
            "Query", "Query", "String", "", "", "", "false", "Spark", "false", "", "2", "51", "", "", "", "Query", "", "", "",
            "QueryCache", "Query Cache", "String", "", "", "", "false", "Caching", "false", "", "57", "40", "", "", "", "QueryCache", "", "", "",
            "RemarksReporting", "Remarks Reporting", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "RemarksReporting", "", "", "",
            "ReplaceInvalidDatesWithNull", "Replace Invalid Dates With Null", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "ReplaceInvalidDatesWithNull", "", "", "",
            "ReplaceInvalidTypesWithNull", "Replace Invalid Types With Null", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "ReplaceInvalidTypesWithNull", "", "", "",
            "ReplicateIgnoreDeletedErrors", "Replicate Ignore Deleted Errors", "boolean", "false", "", "", "false", "Caching", "false", "", "58", "40", "", "", "", "ReplicateIgnoreDeletedErrors", "", "", "",
            "ReplicateInterval", "Replicate Interval", "String", "", "", "", "false", "Caching", "false", "", "59", "40", "", "", "", "ReplicateInterval", "", "", "",
            "ReplicateStartDate", "Replicate Start Date", "String", "", "", "", "false", "Caching", "false", "", "60", "40", "", "", "", "ReplicateStartDate", "", "", "",
            "ReportMetadataExceptions", "Report Metadata Exceptions", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "ReportMetadataExceptions", "", "", "",
            "ReturnCatalog", "Return Catalog", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "ReturnCatalog", "", "", "",
            "ReturnSchema", "Return Schema", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "ReturnSchema", "", "", "",
            "ReturnViewsAsTables", "Return Views As Tables", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "ReturnViewsAsTables", "", "", "",
            "SchemaCacheDuration", "Schema Cache Duration", "String", "3600", "", "", "false", "", "false", "", "", "", "", "", "", "SchemaCacheDuration", "", "", "",
            "SelectMethod", "Select Method", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "SelectMethod", "", "", "",
            "SetBigStringTryClob", "Set Big String Try Clob", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "SetBigStringTryClob", "", "", "",
            "SQLDBMSName", "SQLDBMS Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "SQLDBMSName", "", "", "",
            "SSLCert", "SSL Cert", "String", "", "", "", "false", "", "false", "SENSITIVE", "", "", "", "", "MULTILINE", "SSLCert", "", "", "",
            "SupportAccessLinkedMode", "Support Access Linked Mode", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "SupportAccessLinkedMode", "", "", "",
            "SupportEnhancedSQL", "Support Enhanced SQL", "boolean", "true", "", "", "false", "", "false", "", "", "99", "", "", "", "SupportEnhancedSQL", "", "", "",
            "SupportNativeDataType", "Support Native Data Type", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "SupportNativeDataType", "", "", "",
            "SupportsCatalogsInTableDefinitions", "Supports Catalogs In Table Definitions", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "SupportsCatalogsInTableDefinitions", "", "", "",
            "SupportsSchemasInTableDefinitions", "Supports Schemas In Table Definitions", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "SupportsSchemasInTableDefinitions", "", "", "",
            "TestPooledConnection", "Test Pooled Connection", "boolean", "false", "", "", "false", "", "false", "", "", "99", "", "", "", "TestPooledConnection", "", "", "",
            "ThrowsKeyNotFound", "Throws Key Not Found", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "ThrowsKeyNotFound", "", "", "",
            "TimeStringFormat", "Time String Format", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "TimeStringFormat", "", "", "",
            "TransactionAsBatch", "Transaction As Batch", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "TransactionAsBatch", "", "", "",
            "UID", "UID", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "UID", "", "", "",
            "URL", "URL", "String", "", "", "", "false", "Authentication", "false", "", "1", "1", "", "", "", "URL", "", "", "",
            "UseCacheInAccessLinkedMode", "Use Cache In Access Linked Mode", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "UseCacheInAccessLinkedMode", "", "", "",
            "UseColumnLabelAsColumnName", "Use Column Label As Column Name", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "UseColumnLabelAsColumnName", "", "", "",
            "UseInternalSecurityAPI", "Use Internal Security API", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "UseInternalSecurityAPI", "", "", "",
            "UsePlatformSSLValidator", "Use Platform SSL Validator", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "UsePlatformSSLValidator", "", "", "",
            "Username", "Username", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Username", "", "", "",
            "ValidateStoredProcedureParameters", "Validate Stored Procedure Parameters", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "ValidateStoredProcedureParameters", "", "", "",
            "WebServerTimeout", "Web Server Timeout", "int", "120", "", "", "false", "OAuth", "false", "", "", "", "", "", "", "WebServerTimeout", "", "", ""
        };
        // Returns the array that was just stored, so the first call hands out the same reference
        // every later call on this object will receive. The caller gets the whole table, not a
        // copy, and must step through it in 19-field records to locate any one property.
        return propertyCache;
    }
}
