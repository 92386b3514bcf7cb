/*
 * The product-wide settings of this process. A setting that was never set reads as "".
 */
package ObneTix;

import java.util.EnumMap;

public class SettingsRegistry {
    public static SettingsRegistry current = new SettingsRegistry();

    private final EnumMap<ProductSetting, Object> values = new EnumMap<ProductSetting, Object>(ProductSetting.class);

    public synchronized Object get(ProductSetting setting) {
        Object value = values.get(setting);
        return value == null ? "" : value;
    }

    /** The setting as a list: a String[] as it is, other text split at commas; null when unset. */
    public synchronized String[] getList(ProductSetting setting) {
        Object value = get(setting);
        if (value instanceof String[])
            return (String[]) value;
        String text = value.toString();
        return text.isEmpty() ? null : text.split(",");
    }
}
