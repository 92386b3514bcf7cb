package ObneTix;

import java.util.ArrayList;
import java.util.List;

/**
 * A SQL statement as a sequence of tokens.
 */
public class SqlCommand {
    private final List<SqlToken> tokens = new ArrayList<SqlToken>();

    public List<SqlToken> getTokens() {
        return tokens;
    }
}
