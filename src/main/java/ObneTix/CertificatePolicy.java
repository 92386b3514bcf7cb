package ObneTix;

/**
 * A policy for server certificates the platform does not trust: decides() tells whether the policy
 * decides at all (else they are refused); check(...) decides, setting cancel[0] to refuse.
 */
interface CertificatePolicy
{
	boolean decides();

	void check(ComponentLogger logger, byte[] certificate, CloudStorageSession session, boolean[] cancel);
}
