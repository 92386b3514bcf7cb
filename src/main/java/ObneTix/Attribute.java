package ObneTix;

/**
 * An attribute of a script element: its name, value and type ("other" for a pass-through one).
 */
public class Attribute {
    private final String name;
    private final String value;
    private final String type;

    public Attribute(String name, String value, String type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
