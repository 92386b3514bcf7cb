package ObneTix;

import java.sql.Statement;

/**
 * The source of a result set: the statement that ran and the cursor of its current result.
 */
public interface ResultSetSource {

	ResultCursor getCursor();

	Statement getStatement();

	/** The statement's row limit; 0 for none. */
	int getMaxRows();
}
