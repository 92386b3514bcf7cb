package ObneTix;

/**
 * A list of nodes in a statement, such as a select list or the terms of a condition.
 */
public class ListNode extends Step {
}
