package ObneTix;

import java.util.ArrayList;

/**
 * A list of nodes.
 */
public class NodeList<T> extends ArrayList<T> {
}
