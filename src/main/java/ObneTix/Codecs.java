package ObneTix;

/**
 * The codecs of the backend message parts that have decoders.
 */
public enum Codecs implements Codec {
	/** ParameterStatus: name and value */
	PARAMETER_STATUS,
	/** one field of ErrorResponse and NoticeResponse: code and text */
	PAIRED_STRINGS
}
