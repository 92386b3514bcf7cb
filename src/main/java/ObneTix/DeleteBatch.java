package ObneTix;

/**
 * A batch of DELETE rows; it runs like an UpdateBatch.
 */
public class DeleteBatch extends UpdateBatch {

	private DeleteBatch(ResultHandler handler, CachedQuery query) {
		super(handler, query);
	}

	public static DeleteBatch create(ResultHandler handler, CachedQuery query) {
		return new DeleteBatch(handler, query);
	}
}
