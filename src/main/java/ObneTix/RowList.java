package ObneTix;

import java.util.ArrayList;

/**
 * The rows of a VALUES list.
 */
public class RowList<T> extends ArrayList<T> {
}
