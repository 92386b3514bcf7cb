/*
 * Holds one column pair of a foreign key as public, mutable fields; the constructor copies each
 * argument into the field of the same name and does no checks.
 */
package ObneTix;

/**
 * One column pair of a foreign key, in the order of DatabaseMetaData.getImportedKeys.
 */
public class ForeignKeyInfo
{
    public String pkCatalog;
    public String pkSchema;
    public String pkTable;
    public String pkColumn;
    public String fkCatalog;
    public String fkSchema;
    public String fkTable;
    public String fkColumn;
    /**
     * 1-based position of this pair within its key, so a two-column key gives two objects with
     * keySeq 1 and 2.
     */
    public int keySeq;
    /**
     * JDBC importedKey codes 0 to 4, as ForeignKeyLoader.rule maps them.
     */
    public int updateRule;
    public int deleteRule;
    /**
     * pkName is null when the referenced table has no primary-key constraint.
     */
    public String fkName;
    public String pkName;
    public int deferrability;

    public ForeignKeyInfo(String pkCatalog, String pkSchema, String pkTable, String pkColumn, String fkCatalog,
            String fkSchema, String fkTable, String fkColumn, int keySeq, int updateRule, int deleteRule,
            String fkName, String pkName, int deferrability)
    {
        this.pkCatalog = pkCatalog;
        this.pkSchema = pkSchema;
        this.pkTable = pkTable;
        this.pkColumn = pkColumn;
        this.fkCatalog = fkCatalog;
        this.fkSchema = fkSchema;
        this.fkTable = fkTable;
        this.fkColumn = fkColumn;
        this.keySeq = keySeq;
        this.updateRule = updateRule;
        this.deleteRule = deleteRule;
        this.fkName = fkName;
        this.pkName = pkName;
        this.deferrability = deferrability;
    }
}
