package ObneTix;

/**
 * A policy for server certificates the platform does not trust: a() tells whether the policy
 * decides at all (else they are refused); a(...) decides, setting cancel[0] to refuse.
 */
interface vte
{
	boolean a();

	void a(whb logger, byte[] certificate, uwd session, boolean[] cancel);
}
