package ObneTix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The parameter values of a statement execution, in the order of the ? markers.
 */
public class ParamList extends ParameterList implements Iterable<Param> {

	private List<Param> items = new ArrayList<Param>();

	public ParamList() {
	}

	public int size() {
		return items.size();
	}

	public Param get(int index) {
		return items.get(index);
	}

	public void add(Param param) {
		items.add(param);
	}

	@Override
	public Iterator<Param> iterator() {
		return items.iterator();
	}
}
