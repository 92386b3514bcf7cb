// Stands in for the bundled component library's base of its data components.
package ObneTix;

/**
 * Base of the data components: visibility.
 */
public class BaseConnection extends ComponentCore {
    public void setVisible(boolean visible) {
        put("Visible", visible);
    }
}
