/*
 * Holds one parsed header line: a keyword followed by name and value attributes kept in two
 * parallel vectors. The same index addresses a name and its value in the getters, the setters and
 * truncate.
 */
package ObneTix;

import java.util.Vector;

class HeaderLine {
   private String keyword = "";
   private Vector names = new Vector();
   private Vector values = new Vector();

   public HeaderLine() {
   }

   // Parses a line of the form: keyword name1="value1" name2="value2" ...
   public boolean parse(String line) {
      // A lone "-" is accepted and changes nothing. Tokens are split on single spaces, so quoted
      // values cannot contain spaces. Each token needs a non-empty name and a value of at least
      // one character inside double quotes, so x a="b" yields keyword x with a=b. On a bad token
      // false is returned and the attributes already added are kept; repeated calls append.
      if ("-".equals(line)) {
         return true;
      } else {
         String[] parts = line.split(" ");
         this.keyword = parts[0];

         for(int i = 1; i < parts.length; ++i) {
            int separator = parts[i].indexOf("=");
            if (separator <= 0 || separator >= parts[i].length() - 1) {
               return false;
            }

            String name = parts[i].substring(0, separator);
            String value = parts[i].substring(separator + 1);
            int length = value.length();
            if (length <= 2 || value.charAt(0) != '"' || value.charAt(length - 1) != '"') {
               return false;
            }

            this.names.add(name);
            this.values.add(value.substring(1, length - 1));
         }

         return true;
      }
   }

   @Override
   public String toString() {
      String text = "[" + this.keyword;

      for(int i = 0; i < this.names.size(); ++i) {
         text = text + " " + this.names.get(i) + "=\"" + this.values.get(i) + "\"";
      }

      text = text + "]";
      return text;
   }

   public String getName(int attrNum) {
      return (String)this.names.get(attrNum);
   }

   public void setName(String name, int attrNum) {
      this.names.setElementAt(name, attrNum);
   }

   public String getValue(int attrNum) {
      return (String)this.values.get(attrNum);
   }

   public void setValue(String value, int attrNum) {
      this.values.setElementAt(value, attrNum);
   }

   public String getKeyword() {
      return this.keyword;
   }

   public void setKeyword(String keyword) {
      this.keyword = keyword;
   }

   public int getAttributeCount() {
      return this.names.size();
   }

   public void truncate(int attrNum) {
      // Shrinking drops the later attributes, while a larger count pads both vectors with nulls.
      this.names.setSize(attrNum);
      this.values.setSize(attrNum);
   }
}
