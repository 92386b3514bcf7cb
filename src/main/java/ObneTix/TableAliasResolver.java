package ObneTix;

import java.util.List;

/**
 * Resolves table aliases in a list step.
 */
public class TableAliasResolver {
    public TableAliasResolver(Object owner, QueryModel model) {
    }

    public void resolve(ListNode list, List<Exception> errors) {
        // The statement model of this build carries no table aliases, so there is nothing to resolve.
    }
}
