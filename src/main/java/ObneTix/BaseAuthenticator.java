package ObneTix;

/**
 * Base of the challenge/response authenticators. encryptionAlgorithm is a CryptoEngine algorithm
 * code that the exchanged text goes through, or -1 for none.
 */
abstract class BaseAuthenticator
{
	protected int encryptionAlgorithm = -1;
}
