/*
 * Parses connection strings of the form "Name=value;Name2=value2". A value may be put in single or
 * double quotes to hold ";" or "="; a quote inside is written twice. Names keep their case.
 */
package ObneTix;

import java.util.Hashtable;

public class ConnectionStringParser {
    /**
     * Returns the pairs as String to String. A part without "=" gives an empty value; empty parts
     * are skipped; a later pair of the same name wins.
     */
    public static Hashtable parse(String cs) throws Exception {
        Hashtable<String, String> ht = new Hashtable<String, String>();
        if (cs == null) {
            return ht;
        }
        int i = 0;
        int n = cs.length();
        while (i < n) {
            StringBuilder key = new StringBuilder();
            while (i < n && cs.charAt(i) != '=' && cs.charAt(i) != ';') {
                key.append(cs.charAt(i++));
            }
            StringBuilder value = new StringBuilder();
            if (i < n && cs.charAt(i) == '=') {
                i++;
                while (i < n && cs.charAt(i) == ' ') {
                    i++;
                }
                if (i < n && (cs.charAt(i) == '"' || cs.charAt(i) == '\'')) {
                    char quote = cs.charAt(i++);
                    boolean closed = false;
                    while (i < n && !closed) {
                        char c = cs.charAt(i++);
                        if (c != quote) {
                            value.append(c);
                        } else if (i < n && cs.charAt(i) == quote) {
                            value.append(quote);
                            i++;
                        } else {
                            closed = true;
                        }
                    }
                    while (i < n && cs.charAt(i) == ' ') {
                        i++;
                    }
                    if (!closed || (i < n && cs.charAt(i) != ';')) {
                        throw new Exception("Invalid connection string: badly quoted value of " + key.toString().trim() + ".");
                    }
                } else {
                    while (i < n && cs.charAt(i) != ';') {
                        value.append(cs.charAt(i++));
                    }
                }
            }
            i++;
            String name = key.toString().trim();
            if (!name.isEmpty()) {
                ht.put(name, value.toString());
            }
        }
        return ht;
    }

    public static byte[] randomBytes(int count) {
        return CryptoUtil.randomBytes(count);
    }
}
