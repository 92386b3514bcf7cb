package ObneTix;

/**
 * A statement that starts with a command name, such as a driver command.
 */
public class NamedCommand extends SqlCommand {
    private final String name;

    public NamedCommand(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
