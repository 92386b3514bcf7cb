package ObneTix;

import java.util.ArrayList;

/**
 * The items (values, parameters) a step or statement works with.
 */
public class Results extends ArrayList<Item> {
}
