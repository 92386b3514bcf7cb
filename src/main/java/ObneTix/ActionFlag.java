package ObneTix;

/**
 * What a state of an extended query reports: none, a transaction started, ready for the next
 * query (ReadyForQuery), or a statement parsed (ParseComplete), described (RowDescription) or
 * bound (BindComplete).
 */
public enum ActionFlag implements Codec {
	none,
	Started,
	Ready,
	Parsed,
	Described,
	Bound;

	public boolean is(ActionFlag flag) {
		return this == flag;
	}
}
