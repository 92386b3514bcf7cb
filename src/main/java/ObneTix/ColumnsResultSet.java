/*
 * Builds and runs a catalog query that lists the columns of tables, external tables and
 * late-binding views, then turns each result row into a ColumnField. buildColumnsQuery joins three
 * UNION ALL branches that each select the same sixteen values in the same order, and loadColumns
 * reads them back by position, so the select lists and the getValue indexes must change together.
 * The static tables built from typeRows drive sqlTypeOf, bufferLengthOf, decimalDigitsOf,
 * numPrecRadixOf and displaySizeOf. createColumnField combines those results with the parts that
 * splitTypeName cuts from the type name and with the connection's flags, and the server info then
 * resolves the final length, precision and scale.
 */
package ObneTix;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

class ColumnsResultSet extends QueryResultSet {

    /**
     * Each row holds a type name, its java.sql.Types code (12 is Types.VARCHAR, for example), and
     * up to three optional numbers that the static block stores as column size, decimal digits and
     * radix. Negative numbers there are markers that the lookup methods treat as rules instead of
     * sizes, such as -1 in the radix slot for numeric and decimal. Names are lowercase because
     * sqlTypeOf lowercases its input, while the other lookups use the name as given.
     */
    public static final Object[] typeRows = {new Object[]{"text", 12, -1},
            new Object[]{"character varying", 12, -1},
            new Object[]{"varchar", 12, -1},
            new Object[]{ "char", 1, -1},
            new Object[]{ "character", 1, -1},
            new Object[]{ "bpchar", 1, -1},
            new Object[]{ "nvarchar", 12, -1},
            new Object[]{ "json", 12, -1},
            new Object[]{ "jsonb", 12, -1},
            new Object[]{ "xml", 12, -1},
            new Object[]{ "tsquery", 12, -1},
            new Object[]{ "tsvector", 12, -1},
            new Object[]{ "txid_snapshot", 12, -1},
            new Object[]{ "geometry", 12, -1},
            new Object[]{ "super", 12, -1},
            new Object[]{ "point", 12 },
            new Object[]{ "line", 12 },
            new Object[]{ "lseg", 12 },
            new Object[]{ "box", 12 },
            new Object[]{ "path", 12, -1},
            new Object[]{ "polygon", 12, -1},
            new Object[]{ "circle", 12 },
            new Object[]{ "macaddr", 12, 17},
            new Object[]{ "refcursor", 12, 64},
            new Object[]{ "name", 12, 64},
            new Object[]{ "cidr", 12, 50},
            new Object[]{ "inet", 12, 50},
            new Object[]{ "bit", 12, -3},
            new Object[]{ "bit varying", 12, -3},
            new Object[]{ "varbit", 12, -3},
            new Object[]{ "uuid", 66647},
            new Object[]{ "smallint", 5, 2, 5 },
            new Object[]{ "int2", 5, 2, 5},
            new Object[]{ "smallserial", 5, 2, 5 },
            new Object[]{ "serial2", 5, 2, 5 },
            new Object[]{ "integer", 4, 4, 10 },
            new Object[]{ "int", 4, 4, 10 },
            new Object[]{ "int4", 4, 4, 10 },
            new Object[]{ "serial", 4, 4, 10 },
            new Object[]{ "serial4", 4, 4, 10 },
            new Object[]{ "bigint", -5, 8, 19 },
            new Object[]{ "int8", -5, 8, 19 },
            new Object[]{ "bigserial", -5, 8, 19 },
            new Object[]{ "serial8", -5, 8, 19 },
            new Object[]{ "bytea", -3, -1 },
            new Object[]{ "varbyte", -3, -1 },
            new Object[]{ "boolean", 16, 1 },
            new Object[]{ "bool", 16, 1 },
            new Object[]{"interval", 12},
            new Object[]{ "time", 92, 0, 0, -2 },
		new Object[]{ "timetz", 92, 0, 0, -2 },
            new Object[]{ "timestamp", 93, 29, 0, -2 },
		new Object[]{ "timestamptz", 93, 35, 0, -2 },
            new Object[]{ "date", 91, 4 },
            new Object[]{ "real", 6, 4, 7 },
            new Object[]{ "float4", 6, 4, 7 },
            new Object[]{ "double", 8, 8, 15 },
            new Object[]{ "double precision", 8, 8, 15},
            new Object[]{ "float8", 8, 8, 15 },
            new Object[]{ "numeric", 3, -2, -1, -1 },
            new Object[]{ "decimal", 3, -2, -1, -1 },
            new Object[]{ "money", 3, 8, 19, -3 },
    };

	/**
	 * Each map is keyed by the type names in typeRows and is filled only by the static block
	 * below.
	 */
	private static final Hashtable<String,Integer> sqlTypeCodes = new Hashtable<String,Integer>();
	private static final Hashtable<String,Integer> columnSizes = new Hashtable<String,Integer>();
	private static final Hashtable<String,Integer> decimalDigits = new Hashtable<String,Integer>();
	private static final Hashtable<String,Integer> numPrecRadix = new Hashtable<String,Integer>();

	static {
		// A short row gets 0 for each missing trailing entry, so {"uuid", 66647} stores size,
		// digits and radix 0.
		for (Object tr : typeRows) {
            Object[] info = (Object[]) tr;
			sqlTypeCodes.put((String) info[0], (Integer)info[1]);
			columnSizes.put((String) info[0], (info.length > 2) ? (Integer)info[2] : 0);
			decimalDigits.put((String) info[0], (info.length > 3) ? (Integer) info[3]: 0);
			numPrecRadix.put((String) info[0], (info.length > 4) ? (Integer) info[4]: 0);
		}
	}
	
    /**
     * When oid is given, the first branch reads only the composite type with that oid and ignores
     * tablePattern. Otherwise the patterns narrow pg_class and pg_namespace.
     */
    private static String buildColumnsQuery(String schemaPattern, String tablePattern, String oid) {
        
        final StringBuilder sql = new StringBuilder();
        
        // loadColumns reads these sixteen values at indexes 0 to 15. Nullable is 'YES' only when
        // neither the column nor its domain type is NOT NULL, and enum types report length 63.
        // Auto increment is '1' when a sequence depends on the column default or the default
        // expression begins with "identity"(.
        sql.append("( SELECT a.attname," // column name 
        + "\nc.relname," // table name
        + "\nn.nspname," // schema
        + "\na.attnum,"  // ordinal
        + "\ncase a.attnotnull OR (t.typtype = 'd' AND t.typnotnull) WHEN 'false' THEN 'YES' ELSE 'NO' END," // is nullable
		+ "\nt.typname," // type name
		+ "\nCASE WHEN t.typtype IN('e') THEN 63 ELSE t.typlen END," // length
		+ "\na.atttypmod," // typemod
		+ "\nNULL," // default value
		+ "\ncurrent_database()," // catalog
        + "\ndsc.description," // remarks
        + "\na.attrelid," // oid
        + "\nCASE con.contype WHEN 'p' THEN 'YES' ELSE 'NO' END," // is primary key
        + "\ncon.confrelid,"
        + "\nCASE WHEN sqs.sqname IS NULL THEN"
        + " CASE WHEN pg_get_expr(def.adbin, def.adrelid) like '\"identity\"(%' THEN '1' ELSE '0' END "
        + "ELSE '1' END," // is auto increment
        + "\ncon.conname" // primary key name
        + "\nFROM pg_catalog.pg_namespace n \n");


        if (oid != null) {
            sql.append(" JOIN (SELECT r.oid, r.relname, pt.typnamespace FROM pg_catalog.pg_class r, pg_catalog.pg_type pt WHERE r.oid = pt.typrelid AND pt.typtype='c' AND pt.oid =");
            sql.append(oid).append(" ) c");
            sql.append(" ON (c.typnamespace = n.oid) \n");
        } else{
            // The table pattern sits inside this ON clause, so the closing parenthesis on the next
            // line is needed on both paths.
            sql.append("  JOIN pg_catalog.pg_class c ON (c.relnamespace = n.oid ");
            if (!TextUtil.isEmpty(tablePattern))
                appendPattern(sql.append("AND "), "relname", tablePattern, "c.");
            sql.append(")\n");
        }
        
        sql.append("JOIN pg_catalog.pg_attribute a ON (a.attrelid=c.oid)\n"
            + "JOIN pg_catalog.pg_type t ON (a.atttypid = t.oid)\n"
            + "LEFT JOIN pg_catalog.pg_attrdef def ON (a.attrelid=def.adrelid AND a.attnum = def.adnum)\n"
            + "LEFT JOIN pg_catalog.pg_description dsc ON (c.oid=dsc.objoid AND a.attnum = dsc.objsubid)\n");
        
        // Both sides are padded with spaces so that only a whole key number matches. conkey {1,12}
        // becomes " 1 12 ", and attnum 2 becomes " 2 ", which gives strpos 0. Attnum 12 becomes "
        // 12 ", which is found.
        sql.append("LEFT JOIN pg_catalog.pg_constraint con ON (con.contype IN ('p') AND a.attrelid = con.conrelid \n"
            + "AND strpos("
            + "rpad(lpad(array_to_String(con.conkey, ' '),"
            + "length(array_to_String(con.conkey, ' '))+1),"
            + "length(array_to_String(con.conkey, ' '))+2), "
            + "rpad(lpad(a.attnum::text,length(a.attnum::text)+1),length(a.attnum::text)+2))>0)\n");

        // sequences the column defaults depend on
        sql.append(
            "LEFT JOIN \n"
            + "(SELECT sq.relname AS sqname, dps.objid as depobj "
            + " FROM pg_depend dps"
            + " JOIN pg_catalog.pg_class sq on (dps.refobjid = sq.oid and sq.relkind = 'S')) AS sqs"
            + " ON sqs.depobj = def.oid\n");

        // Positive attnum keeps user columns only. Without a schema pattern, appendDefaultFilter
        // is applied to c.relname instead.
        sql.append("WHERE a.attnum > 0 AND NOT a.attisdropped ");

        if (!TextUtil.isEmpty(schemaPattern))
            appendPattern(sql.append("AND "), "nspname", schemaPattern, "n.");
        else
            appendDefaultFilter(sql.append("AND "), "c.relname");
        
        sql.append(" AND attname LIKE '%' ORDER BY 3, 2, 4)");
        
        // External columns fill the catalog-only slots with fixed values: length -1, typmod 0, and
        // NULL remarks, oid and key. A column counts as nullable only when part_key is 0. Patterns
        // here name plain columns, so no table prefix is passed.
        sql.append("\nUNION ALL ((\n"); // show external tables 
        sql.append("SELECT columnname, tablename, schemaname, columnnum, ");
        sql.append("CASE part_key WHEN 0 THEN 'YES' ELSE 'NO' END, ");
        sql.append("external_type, -1, 0, -1, ");
        sql.append("current_database(), NULL, NULL, 'NO', NULL, '0', ''\n");
        sql.append("FROM SVV_EXTERNAL_COLUMNS WHERE 1=1\n");
        
        if (!TextUtil.isEmpty(schemaPattern))
            appendPattern(sql.append(" AND "), "schemaname", schemaPattern, "");
        
        if (!TextUtil.isEmpty(tablePattern))
            appendPattern(sql.append(" AND "), "tablename", tablePattern, "");
        
        sql.append(" ORDER BY 3, 2, 4)");

        // The set-returning function's output columns are named in the cols(...) alias list, and
        // nullable is 'NO' for every view column.
        sql.append("\nUNION ALL (\n"); // show late binding views
        sql.append("SELECT col_name, view_name, view_schema, col_num, ");
        sql.append("'NO', ");
        sql.append("col_type, -1, 0, -1, ");
        sql.append("current_database(), NULL, NULL, 'NO', NULL, '0', ''\n");
        sql.append("FROM pg_get_late_binding_view_cols() cols(view_schema name, view_name name, col_name name, col_type text, col_num int)\n");
        sql.append("WHERE 1=1\n");
        
        if (!TextUtil.isEmpty(schemaPattern))
            appendPattern(sql.append(" AND "), "view_schema", schemaPattern, "");
        
        if (!TextUtil.isEmpty(tablePattern))
            appendPattern(sql.append(" AND "), "view_name", tablePattern, "");
        
        sql.append(" ORDER BY 3, 2, 4))");
        
        return sql.toString();
    }

    /**
	  * Retrieve the SQL type (as in java.sql.Types) for the specified redshift type.
	  *
	  * @param type redshift type
	  * @return java.sql.Types int, or Types.VARCHAR if unknown
	  */
    public static int sqlTypeOf(String type, boolean ignoreUuidTypes, boolean ignoreTimeTypes) {
        // Empty names are reported as Types.VARCHAR, and so are uuid and time names when the flags
        // are set, before any table lookup.
        if (TextUtil.isEmpty(type))
            return Types.VARCHAR;
        if (ignoreUuidTypes && TextUtil.textEquals(type, "uuid"))
            return Types.VARCHAR;
        if (ignoreTimeTypes && (TextUtil.textEquals(type, "time") || TextUtil.textEquals(type, "timetz")))
            return Types.VARCHAR;
        // The whole name is looked up first, so a two-word name such as "character varying" gets
        // its own code; otherwise only the first word is looked up.
        String lower = type.toLowerCase();
        if (sqlTypeCodes.containsKey(lower))
            return sqlTypeCodes.get(lower);
        // For example, "timestamp without time zone" misses as a whole name and falls back to
        // "timestamp", which gives 93 (Types.TIMESTAMP).
        String[] split = TextSplitter.split(lower, " ");
        return sqlTypeCodes.containsKey(split[0]) ? sqlTypeCodes.get(split[0]) : Types.VARCHAR;
    }
	
    // Fixed display sizes for uuid and time types when they are read as text
    public static int displaySizeOf(boolean ignoreUuidTypes, boolean ignoreTimeTypes, String type, int dataTypeSize, int scale) {
        if (ignoreUuidTypes && TextUtil.textEquals(type, "uuid"))
            return 36;
        if (!ignoreTimeTypes)
            return dataTypeSize;
        // Each fractional digit adds one place, plus one for the separator. With scale 6, time
        // gives 8 + 1 + 6 = 15 and timetz gives 14 + 1 + 6 = 21. With scale 0 they give 8 and 14.
        if (TextUtil.textEquals(type, "time"))
            return 8 + (scale > 0 ? 1 : 0) + scale;
        if (TextUtil.textEquals(type, "timetz"))
            return 14 + (scale > 0 ? 1 : 0) + scale;
        return dataTypeSize;
    }
	/**
	  * Retrieve the column width for the specified type.
	  *
	  * @param type redshift type
	  * @return column width
	  */
    public static int bufferLengthOf(String type, String baseType, int typeMod, int maxWidth) {
        // createColumnField passes the catalog length as typeMod and the atttypmod as maxWidth, so
        // a positive length such as 4 is returned before any table lookup.
        if (typeMod > 0)
            return typeMod;

        int width = maxWidth;
        // Marker -1 subtracts 4 from maxWidth, so 24 gives 20. Marker -2 takes the upper 16 bits
        // of maxWidth - 4, so 655366 gives 10. Marker -3 returns a positive maxWidth at once,
        // skipping the element-type check below. A type missing from the table keeps maxWidth.
        if (columnSizes.containsKey(type)) {
            int cs = columnSizes.get(type);
            if (cs >= 0)
                width = cs;
            else if (cs == -1)
                width = maxWidth - 4;
            else if (cs == -2)
                width = (((maxWidth - 4) >> 16));
            else if (cs == -3 && maxWidth > 0)
                return maxWidth;
        }

        // A non-null element type or a negative width gives -1. With marker -1 and a modifier of
        // -1, the width is -5, so the result is -1.
        return width >= 0 && baseType == null ? width : -1;
    }

	/**
	 * This applies only to the rows with -1 in the radix slot, numeric and decimal. When the low
	 * 16 bits of modifier - 4 lie strictly between 1024 and 2048, subtracting 2048 makes them
	 * negative and length grows by that amount. Low bits of 2046 give -2, so a length of 10
	 * becomes 12.
	 */
	private static int adjustSpecialLength(String type, int length, int modifier) {
		if (numPrecRadix.containsKey(type) && numPrecRadix.get(type) == -1) {
			// numeric and decimal
			if (modifier == -1) {
				return length;
			}

			int precision = ((modifier - 4) & 0xFFFF);
			if (precision > 1024 && precision < 2048) {
				precision -= 2048;
				length -= precision;
			}
		}
		return length;
	}
	/**
	  * Retrieve the column digits count for the specified type.
	  *
	  * @param type redshift type
	  * @return column digits count
	  */
    public static int decimalDigitsOf(String type, String baseType, int modifier) {
        // For numeric and decimal, the upper 16 bits of modifier - 4 pass through
        // adjustSpecialLength, so 655366 gives 10 and a modifier of -1 gives -1. Other listed
        // types return their stored value, such as 19 for money, and unlisted types return 0.
        if (decimalDigits.containsKey(type)) {
            int dd = decimalDigits.get(type);
            if (dd < 0) {
                return modifier == -1 ? -1
                        : adjustSpecialLength(type, ((modifier - 4) >> 16) & 0xFFFF, modifier);
            }
            return dd;
        }
        return 0;
    }

    private static int clampToLimit(int in) {
        // Values above 1024 collapse to 0, so 1030 returns 0 while 2 stays 2.
        if (in > 1024)
            return 0;
        return in;
    }

	/**
	  * Retrieve the scale (fractional digits) for the specified type.
	  *
	  * @param type redshift type
	  * @return scale
	  */
    public static int numPrecRadixOf(String type, String baseType, int modifier) {
        // For numeric and decimal, the low 16 bits of modifier - 4 are used, so 655366 gives 2.
        // The -2 rows (time and timestamp types) use the low three bits of the modifier, and 6
        // when the modifier is -1. Money returns 2 for modifier -1, otherwise the low three bits
        // of modifier - 4. Every other case returns 0.
        if (numPrecRadix.containsKey(type)) {
            int npr = numPrecRadix.get(type);
            if (npr == -1)
                return modifier == -1 ? -1 : clampToLimit(((modifier - 4) & 0xFFFF));
            if (npr == -2)
                return (modifier == -1)
                    ? 6 /* the longest possible timestamp */ : (modifier & 0x7);
            if (npr == -3 && type != null && type.equals("money"))
                return modifier == -1 ? 2 : ((modifier - 4) & 0x7);
        }
        return 0;
    }

    public ColumnsResultSet(String schemaPattern, String tablePattern, String oid, QueryExecutorImpl connection) {
        super(buildColumnsQuery(schemaPattern, tablePattern, oid), connection);
    }

    /**
     * Creates an array of columns given the result of a query on
     * pg_catalog.pg_namespace, pg_class, pg_attribute, pg_type, pg_attrdef,
     * pg_constraint and pg_depend, external columns and late binding views.
     * 
     * @return a query result
     */
    public ResultField[] loadColumns() throws Exception {
        execute(-1);
        List<ResultField> results = new ArrayList<>();

        while (next()) {
            // String.valueOf turns a null value into the text "null", which is why remarks is
            // compared with "null" below and mapped back to null. The NULL oid of the last two
            // branches also becomes "null".
            String oid = String.valueOf(getValue(11));
            String columnName = (String) getValue(0);
            String catalog = (String) getValue(9);
            String schema = (String) getValue(2);
        	String tableName = (String) getValue(1);
            // Catalog ordinals start at 1, so attnum 1 becomes ordinal 0.
            int ordinal = toInt(String.valueOf(getValue(3)), 0) - 1;
            boolean isPrimaryKey = toBoolean(String.valueOf(getValue(12)), false);
            String pkName = isPrimaryKey ? (String) getValue(15) : "";
        	String nullable = String.valueOf(getValue(4));
            String remarks = String.valueOf(getValue(10));
            String type = String.valueOf(getValue(5));
            String columnSize = String.valueOf(getValue(6));
            String typeModIn = String.valueOf(getValue(7));
            Boolean isAutoIncrement = toBoolean(String.valueOf(getValue(14)), false);

            // -1 is the fallback, and the sizing helpers treat a modifier of -1 as no modifier.
            int modifier = toInt(typeModIn, -1);
            int columnSizeInt = toInt(columnSize, -1);
            
            results.add(createColumnField(getConnection(), catalog, schema, tableName, columnName, ordinal, 
                        (remarks != null && remarks.equalsIgnoreCase("null")) ? null : remarks, type, columnSizeInt,
                        modifier, oid, isPrimaryKey, pkName, toBoolean(nullable, false), isAutoIncrement));
        }

        return results.toArray(new ResultField[results.size()]);
    }

    /**
     * "NUMERIC(18, 4)" gives {"numeric", "18", "4"} and "varchar(256)" gives {"varchar", "256"}.
     * Names without "(" or starting with array< or struct< come back whole as the only element. A
     * "(" at index 0 is not split because pos must be positive.
     */
    private static String[] splitTypeName(String typeName) {
        String lower = typeName.toLowerCase();
        if (lower.startsWith("array<") || lower.startsWith("struct<"))
            return new String[] {lower};

        int pos = lower.indexOf("(");
        if (pos > 0) {
            String type = lower.substring(0, pos);
            String precScale = lower.substring(pos);
            if (precScale.startsWith("("))
                precScale = precScale.substring(1);
            if (precScale.endsWith(")"))
                precScale = precScale.substring(0, precScale.length() - 1);
            pos = precScale.indexOf(",");
            if (pos == -1)
                return new String[] {type, precScale.trim()};
            else
                return new String[] {type, precScale.substring(0, pos).trim(),
                        precScale.substring(pos + 1, precScale.length()).trim()};

        } else
            return new String[] {lower};
    }

    /**
     * Creates a column field, taking precision and scale from the type name
     * where it carries them.
     */
    protected static ColumnField createColumnField(QueryExecutorImpl conn, String catalog, 
                String schema, String table, String columnName, int ordinal, 
                String remarks, String typeName, int typeSize, int typeModifier, String oid, 
                boolean isPrimaryKey, String pkName, boolean isNullable, boolean isAutoIncrement) throws Exception {

        // Every field built here is read-only and not currency. Precision, scale and numPrecRadix
        // stay null unless the type name carries parenthesized numbers.
        boolean isReadOnly = true;
        boolean isCurrency = false;
        String precision = null;
        String scale = null;
        String numPrecRadix = null;
        
        String[] types = splitTypeName(typeName);
        
        boolean isDecimal = TextUtil.textEquals(types[0], "decimal") || TextUtil.textEquals(types[0], "numeric");
        String baseType = types[0];

        // For decimal and numeric, the first number becomes scale, precision is fixed at "38", and
        // the second number becomes numPrecRadix. So "numeric(18,4)" yields column size 38,
        // decimal digits 18 and radix 4. Other types use the first number as column size, so
        // "varchar(256)" yields 256.
        if (types.length > 1) {
            if (isDecimal) {
                scale = types[1];
                precision = "38";
            } else
                precision = types[1];
        }

        if (types.length > 2 && isDecimal) 
            numPrecRadix = types[2];

        // A leading underscore gives an element type, so "_int4" gives "int4". A non-null element
        // type makes bufferLengthOf return -1 except under its -3 marker.
        String elementType = baseType != null && baseType.startsWith("_") ? baseType.substring(1) : null;
        int columnSizeInt = precision == null ? bufferLengthOf(baseType, elementType, typeSize, typeModifier) : toInt(precision, -1);
        int decimalDigitsInt = scale == null ? decimalDigitsOf(baseType, elementType, typeModifier) : toInt(scale, -1);
        int numPrecRadixInt = numPrecRadix == null ? numPrecRadixOf(baseType, elementType, typeModifier) : toInt(numPrecRadix, -1);
        int displaySize = displaySizeOf(conn.isIgnoreUuidTypes(), conn.isIgnoreTimeTypes(), baseType, columnSizeInt, numPrecRadixInt);
        int typeCode = sqlTypeOf(baseType, conn.isIgnoreUuidTypes(), conn.isIgnoreTimeTypes());
        
        // When unbounded columns are supported, text, bytea and bpchar (or arrays of them) with a
        // negative display size report Integer.MAX_VALUE instead of the resolved length.
        TypeInfo elem = conn.getServerInfo().resolveType(typeCode, displaySize, decimalDigitsInt, numPrecRadixInt);
        int col = (conn.isSupportUnboundedColumns()) ? maxLengthOf(baseType, elementType, displaySize, elem.length) : elem.length;
        int prec = elem.precision;
        int scal = elem.scale;

        boolean isAliased = isAutoIncrement;
        boolean isDefinitelyWritable = isAutoIncrement;

        // The list holds key/value pairs in order: the native type, then the primary key name when
        // there is one, then "native scale" = "unlimited" when the radix is negative, as for
        // numeric with modifier -1.
        List<String> custom = new ArrayList<>();
        custom.add("native type"); custom.add(baseType);
        if (isPrimaryKey && !TextUtil.isEmpty(pkName)) {
            custom.add("PrimaryKeyName"); custom.add(pkName);
        }
        if (numPrecRadixInt < 0) {
            custom.add("native scale"); custom.add("unlimited");
        }

        return new ColumnField(ordinal, catalog, 
                  schema, table, table, 
                  columnName, columnName, typeCode, 
                  0, col, prec, scal, 
                  isAliased, isReadOnly, isCurrency, 
                  isNullable, isDefinitelyWritable, isPrimaryKey, 
                  isAutoIncrement, remarks, null, custom);
    }
    
    /**
     * Returns Integer.MAX_VALUE for text, bytea and bpchar columns without a
     * size, otherwise the returned size.
     */
    private static int maxLengthOf(String baseType, String elementType, int size, int returnedSize) {
        String type = elementType != null ? elementType : baseType;
        if (size < 0 && (TextUtil.textEquals(type, "text") || TextUtil.textEquals(type, "bytea") || TextUtil.textEquals(type, "bpchar")))
            return Integer.MAX_VALUE;
        return returnedSize;
    }

}
