package ObneTix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The parameters handed with a statement to QueryExecutorImpl.startQuery.
 */
public class ParameterList {
	private List<ProcedureParameter> items = new ArrayList<ProcedureParameter>();

	public ParameterList() {
	}

	/** A list of the described parameters of a procedure. */
	public ParameterList(ProcedureParameter[] parameters) {
		items.addAll(Arrays.asList(parameters));
	}

	public List<ProcedureParameter> getItems() {
		return items;
	}

	public void add(ProcedureParameter parameter) {
		items.add(parameter);
	}
}
