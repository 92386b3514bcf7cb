/*
 * Base for Redshift metadata queries that builds catalog SQL fragments with StringBuilder helpers.
 * The fragments cover filters that hide system schemas and other sessions' temporary schemas,
 * privilege checks, schema include or exclude lists, and escaped equality conditions. It also
 * parses loosely typed setting values and creates the parser context used for statements.
 */
package ObneTix;

abstract class RedshiftSqlBase extends MetadataQueryBase {
  public static String externalTableType = "EXTERNAL TABLE";

  protected RedshiftSqlBase(String host, QueryExecutorImpl queryExecutor) {
    // Only the host and the executor vary. The other base arguments are fixed to null, 0 and the
    // default dialect's flags.
    super(host, null, 0, queryExecutor, DialectRegistry.defaultDialect.getFlags());
  }

  /**
   * Doubles each single quote so the value can sit inside a SQL string literal; for example,
   * O'Brien becomes O''Brien.
   */
  private static String escapeSqlLiteral(String value) {
    if (value == null) {
      return null;
    }
    return value.replace("'", "''");
  }

  /**
   * Requires at least two characters, so a lone double-quote character counts as unquoted.
   */
  private static boolean isQuotedValue(String value) {
    return !StringUtils.isNullOrEmpty(value) && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1;
  }

  /**
   * <p>Appends<br/>
   *    <code>{prefix}{column}=COALESCE('{value}')</code><br/>
   * where {value} is the supplied predicate with surrounding double quotes stripped
   * and single quotes escaped.
   * </p>
   * @param sb StringBuilder into which emitting the string
   * @param columnName The name of the column
   * @param predicate The value to compare against
   * @param valuePrefix Text emitted before the column name
   * @return StringBuilder
   */
  protected static StringBuilder appendCoalesceCondition(StringBuilder sb, String columnName, String predicate, String valuePrefix) {
    // Example: the predicate x'y wrapped in double quotes, with prefix " AND " and column relname,
    // appends " AND relname=COALESCE('x''y')".
    String value = predicate;
    if (isQuotedValue(predicate)) {
      value = predicate.substring(1, predicate.length()-1);
    }
    String escapedValue = escapeSqlLiteral(value);
    sb.append(valuePrefix).append(columnName).append("=COALESCE('").append(escapedValue).append("')");
    return sb;
  }

  /**
   * Excludes pg_toast and every pg_temp_ or pg_toast_temp_ schema except the current session's
   * own. The session's schema is the first entry of current_schemas(true), and its toast
   * counterpart is the same name with the prefix rewritten. The fragment ends with a space and no
   * trailing AND, so the caller supplies the next connector.
   */
  protected static StringBuilder appendSystemSchemaFilter(StringBuilder sb, String namespaceColumnName) {
      sb.append(namespaceColumnName).append(" NOT IN ('pg_toast') AND ");
      sb.append("(").append(namespaceColumnName).append(" !~ '^pg_temp_'  OR ").append(namespaceColumnName).append(" = (pg_catalog.current_schemas(true))[1]) AND ");
      sb.append("(").append(namespaceColumnName).append(" !~ '^pg_toast_temp_'  OR ");
      sb.append(namespaceColumnName).append(" = replace((pg_catalog.current_schemas(true))[1], 'pg_temp_', 'pg_toast_temp_')) ");
      return sb;
  }

  protected static StringBuilder appendUsagePrivilege(StringBuilder sb, String columnNameExpr) {
    return sb.append(" AND has_schema_privilege(").append(columnNameExpr).append(",'USAGE')");
  }

  /**
   * Appends one has_table_privilege test per entry, each joined with AND; an empty array appends
   * nothing.
   */
  protected static StringBuilder appendTablePrivileges(StringBuilder sb, String nameExpr, String[] privs) {
    for (String priv : privs) {
      sb.append(" AND has_table_privilege(").append(nameExpr).append(",'").append(priv).append("')");
    }
    return sb;
  }

  protected static void appendSchemaFilter(StringBuilder sb, String columnName, String[] schemaPatterns, boolean exclude) {
    // columnName is a prefix written directly before nspname, so "n." yields n.nspname IN
    // ('a','b'). exclude switches IN to NOT IN.
    sb.append(columnName).append(exclude ? "nspname NOT IN (" : "nspname IN (");
    {
      boolean first = true;
      for (String schema : schemaPatterns) {
        if (!first) {
          sb.append(",");
        }
        first = false;
        sb.append("'").append(escapeSqlLiteral(schema)).append("'");
      }
      sb.append(")");
    }
  }
  protected static int parseIntOrDefault(String value, int defaultValue) throws ValueFormatException {
    // The text null, in any letter case, returns defaultValue before any numeric parsing.
    if (value.equalsIgnoreCase("null")) return defaultValue;
    return StringUtils.toInt(value, defaultValue);
  }

  protected static boolean parseBoolOrDefault(String value, boolean defaultValue) throws ValueFormatException {
    // The texts never and null, in any letter case, give false whatever defaultValue is. Any other
    // text goes to StringUtils.toBoolean with the default.
    if (value.equalsIgnoreCase("never") || value.equalsIgnoreCase("null")) return false;
    return StringUtils.toBoolean(value, defaultValue);
  }

  /**
   * Only concurrencyType is passed on; resultSetType and holdability are ignored.
   */
  @Override
  protected ParserContext createStatement(StatementType resultSetType,
      boolean concurrencyType, boolean holdability) {
    return new RedshiftParserContext(concurrencyType, getSession(),
        getSettings(), this);
  }
}
