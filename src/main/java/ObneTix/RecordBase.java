/*
 * Holds a record's formatting values as plain fields, each with one getter and one setter. No
 * setter checks or converts its argument, so every value reads back exactly as it was last set.
 * Fields start at the Java defaults: null for the strings and the data, 0 for the sizes, order and
 * indent, and false for the three flags.
 */
package ObneTix;

/**
 * The formatting properties of a record (a column or cell style): names, kind and format, sizes,
 * order, style, data and colour, alignment, font, border, indent and the locked, hidden and wrap
 * flags.
 */
public class RecordBase implements Cloneable
{
    /**
     * Implementing Cloneable lets Object.clone copy a record field by field without throwing. The
     * strings are immutable, but a clone would share the same data array with the original.
     */
    private String name;
    private String label;
    private String kind;
    private String format;
    /**
     * Width and height are unconstrained ints. Zero is both the default and a value that can be
     * set, so a zero size cannot tell an unset size from a set one.
     */
    private int width;
    private int height;
    private int order;
    private String style;
    /**
     * The array is stored and returned as the same reference, so a caller that changes it after
     * setData or getData also changes the record.
     */
    private byte[] data;
    private String color;
    private String alignment;
    private String font;
    private String border;
    private int indent;
    private boolean locked;
    private boolean hidden;
    private boolean wrap;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getKind() { return kind; }
    public void setKind(String kind) { this.kind = kind; }
    public String getFormat() { return format; }
    public void setFormat(String format) { this.format = format; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public String getStyle() { return style; }
    public void setStyle(String style) { this.style = style; }
    public byte[] getData() { return data; }
    public void setData(byte[] data) { this.data = data; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getAlignment() { return alignment; }
    public void setAlignment(String alignment) { this.alignment = alignment; }
    public String getFont() { return font; }
    public void setFont(String font) { this.font = font; }
    public String getBorder() { return border; }
    public void setBorder(String border) { this.border = border; }
    public int getIndent() { return indent; }
    public void setIndent(int indent) { this.indent = indent; }
    public boolean getLocked() { return locked; }
    public void setLocked(boolean locked) { this.locked = locked; }
    public boolean getHidden() { return hidden; }
    public void setHidden(boolean hidden) { this.hidden = hidden; }
    public boolean getWrap() { return wrap; }
    public void setWrap(boolean wrap) { this.wrap = wrap; }
}
