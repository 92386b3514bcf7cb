/*
 * Holds one procedure parameter or result column: where the procedure lives, the parameter's
 * direction, SQL type, size, nullability, text and position, all fixed by the constructor and read
 * back through getters, plus a string map of further details. ProcedureParameter and
 * ProcedureColumnInfo extend it without adding state, so ProcedureLoader's output can be read as
 * plain ParameterInfo values.
 */
package ObneTix;

import java.util.Hashtable;

/**
 * A parameter or result column of a stored procedure or function.
 */
public class ParameterInfo
{
    private String catalog;
    private String schema;
    private String procedureName;
    private String name;
    private int direction;
    /**
     * ProcedureLoader derives this from a shortened name (any "character varying..." becomes
     * varchar) while dataTypeName keeps the full text, so the two need not match word for word.
     */
    private int dataType;
    private String dataTypeName;
    private int precision;
    private int length;
    private int scale;
    private boolean nullable;
    private boolean required;
    private String description;
    /**
     * 1-based position in the argument list; ProcedureLoader passes i + 1, so the first argument
     * is 1.
     */
    private int ordinal;
    private Hashtable<String, String> attributes = new Hashtable<String, String>();

    public ParameterInfo(String catalog, String schema, String procedureName, String name, int direction, int dataType,
            String dataTypeName, int precision, int length, int scale, boolean nullable, boolean required,
            String description, int ordinal)
    {
        this.catalog = catalog;
        this.schema = schema;
        this.procedureName = procedureName;
        this.name = name;
        this.direction = direction;
        this.dataType = dataType;
        this.dataTypeName = dataTypeName;
        this.precision = precision;
        this.length = length;
        this.scale = scale;
        this.nullable = nullable;
        this.required = required;
        this.description = description;
        this.ordinal = ordinal;
    }

    public String getCatalog() { return catalog; }
    public String getSchema() { return schema; }
    public String getProcedureName() { return procedureName; }
    public String getName() { return name; }
    /** JDBC's procedureColumnIn (1), InOut (2), Result (3), Out (4) or Return (5). */
    public int getDirection() { return direction; }
    public int getDataType() { return dataType; }
    public String getDataTypeName() { return dataTypeName; }
    public int getPrecision() { return precision; }
    public int getLength() { return length; }
    public int getScale() { return scale; }
    public boolean isNullable() { return nullable; }
    public boolean isRequired() { return required; }
    public String getDescription() { return description; }
    public int getOrdinal() { return ordinal; }

    /** Further details such as "IsArray" or "default"; null when not set. */
    public String getAttribute(String key)
    {
        // Hashtable refuses null keys, so a null key throws NullPointerException instead of
        // returning null.
        return attributes.get(key);
    }
}
