/*
 * Product facts by key, and the names of the properties whose values are masked in the log. Both
 * come from RedshiftDriverInfo.
 */
package ObneTix;

public class ProductInfo {
    public static String get(String key) {
        return RedshiftDriverInfo.getProductInfo(key);
    }

    public static String[] getMaskingOptions() {
        return RedshiftDriverInfo.getSensitivePropertyNames();
    }
}
