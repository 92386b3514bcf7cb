/*
 * The driver's string helpers under another name; they are defined in StringUtils.
 */
package ObneTix;

public class TextUtil extends StringUtils {
}
