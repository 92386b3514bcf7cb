/*
 * The language of the driver's messages.
 */
package ObneTix;

public class Localization {
    private static String language = "en";

    public static void setLanguage(String lang) {
        language = lang;
    }
}
