package ObneTix;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a statement that holds other nodes.
 */
public class Step extends SqlNode {
    private final List<SqlNode> items = new ArrayList<SqlNode>();

    public List<SqlNode> getItems() {
        return items;
    }
}
