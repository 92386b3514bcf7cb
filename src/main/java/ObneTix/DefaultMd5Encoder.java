/*
 * Builds the MD5 answer to a salted password challenge. One digest runs over the password followed
 * by the user. Its lowercase hex is digested again together with the raw salt, and the result is
 * prefixed with "md5".
 */
package ObneTix;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * "md5" followed by hex(md5(hex(md5(password + user)) + salt)).
 */
public class DefaultMd5Encoder implements Md5Encoder {

	@Override
	public String encode(String user, String password, byte[] salt) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		// A null password or user counts as empty. digest() resets the instance, so the same
		// object serves the second round.
		md5.update((password == null ? "" : password).getBytes(StandardCharsets.UTF_8));
		md5.update((user == null ? "" : user).getBytes(StandardCharsets.UTF_8));
		String inner = hex(md5.digest());
		md5.update(inner.getBytes(StandardCharsets.US_ASCII));
		md5.update(salt);
		return "md5" + hex(md5.digest());
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		QueryExecutorImpl.appendHex(sb, bytes, bytes.length);
		// The output is lowercased so both rounds use lowercase hex.
		return sb.toString().toLowerCase();
	}
}
