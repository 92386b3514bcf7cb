package ObneTix;

/**
 * An item of a select list.
 */
public class SelectItem {

	private Object item;

	public SelectItem(Object item) {
		this.item = item;
	}

	/**
	 * Returns the qualifier of the item (for pg_catalog.f(x), pg_catalog), or its text when it has
	 * none.
	 */
	public String getName() {
		String text = String.valueOf(item);
		int dot = text.indexOf('.');
		int paren = text.indexOf('(');
		if (dot > 0 && (paren < 0 || dot < paren))
			return text.substring(0, dot);
		return text;
	}
}
