package ObneTix;

/**
 * A SASL client mechanism: takes each server challenge in turn.
 */
public interface SaslMechanism
{
	void evaluateChallenge(byte[] challenge) throws Exception;
}
