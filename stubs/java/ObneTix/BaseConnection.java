// Stands in for the bundled component library's base of its data components.
package ObneTix;

/**
 * Base of the data components: description and visibility.
 */
public class BaseConnection extends ComponentCore {
    public void setDescription(String description) {
        put("Description", description);
    }

    public void setVisible(boolean visible) {
        put("Visible", visible);
    }
}
