package ObneTix;

/**
 * A policy for server certificates the platform does not trust: a() tells whether the policy
 * decides at all (else they are refused); a(...) decides, setting cancel[0] to refuse.
 */
interface CertificatePolicy
{
	boolean a();

	void a(ComponentLogger logger, byte[] certificate, CloudStorageSession session, boolean[] cancel);
}
