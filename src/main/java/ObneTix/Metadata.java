package ObneTix;

import java.util.List;

/**
 * What the caller knows of a procedure call (request option "DataMetadata"): its parameters.
 */
public class Metadata {

	private List<ParameterInfo> parameters;

	public Metadata(List<ParameterInfo> parameters) {
		this.parameters = parameters;
	}

	public List<ParameterInfo> getParameters() {
		return parameters;
	}
}
