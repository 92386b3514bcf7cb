/*
 * Supplies the SHA-256 digest and HmacSHA256 primitives that the ScramClient exchange calls, and
 * names the mechanism SCRAM-SHA-256.
 */
package ObneTix;

import java.security.MessageDigest;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * SCRAM-SHA-256: SHA-256 and HmacSHA256 of the JDK.
 */
public class ScramSha256Client extends ScramClient {

	public ScramSha256Client(String charset) throws Exception {
		super(charset);
	}

	@Override
	public String getMechanism() {
		return "SCRAM-SHA-256";
	}

	@Override
	protected byte[] hash(byte[] data) throws HashingException {
		try {
			return MessageDigest.getInstance("SHA-256").digest(data);
		} catch (Exception e) {
			throw new HashingException(e);
		}
	}

	@Override
	protected byte[] hmac(byte[] key, byte[] data) throws HashingException {
		try {
			// A new Mac per call keeps hmac free of shared state; any lookup or key failure is
			// rethrown as HashingException.
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key, "HmacSHA256"));
			return mac.doFinal(data);
		} catch (Exception e) {
			throw new HashingException(e);
		}
	}
}
