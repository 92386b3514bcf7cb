/*
 * Product-wide settings kept in SettingsRegistry.
 */
package ObneTix;

public enum ProductSetting {
    PreferredCacheOptions,
    SQLDialectCustomCompareOp
}
