/*
 * The language of the driver's messages.
 */
package ObneTix;

public class Localization {
    public static void setLanguage(String lang) {
    }
}
