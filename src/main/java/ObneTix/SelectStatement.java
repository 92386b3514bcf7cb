/*
 * Wraps a parsed PlainSelect as an expression and lists its select items.
 */
package ObneTix;

import java.util.ArrayList;
import java.util.List;

import net.sf.jsqlparser.statement.select.PlainSelect;

/**
 * A sub-select inside an expression.
 */
public class SelectStatement extends Expression {

	public SelectStatement(PlainSelect select) {
		super(select);
	}

	public List<SelectItem> getItems() {
		// Each call builds a new list of new wrappers around the parsed items.
		List<SelectItem> items = new ArrayList<SelectItem>();
		for (net.sf.jsqlparser.statement.select.SelectItem<?> item : ((PlainSelect) node).getSelectItems())
			items.add(new SelectItem(item));
		return items;
	}
}
