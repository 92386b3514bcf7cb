package ObneTix;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

/**
 * A client certificate setting: store type, store file, password and subject.
 */
public class qh {
	private final int type;
	private final String cert;
	private final String password;
	private final String subject;

	public qh(int type, String cert, String password, String subject) {
		this.type = type;
		this.cert = cert;
		this.password = password;
		this.subject = subject;
	}

	public char[] getPassword() {
		return password == null ? new char[0] : password.toCharArray();
	}

	/**
	 * The key store in the certificate file: PKCS12, or else the JDK's default store type.
	 */
	public KeyStore loadKeyStore() throws Exception {
		Exception failure = null;
		for (String storeType : new String[] { "PKCS12", KeyStore.getDefaultType() }) {
			try (InputStream in = new FileInputStream(cert)) {
				KeyStore store = KeyStore.getInstance(storeType);
				store.load(in, getPassword());
				return store;
			} catch (Exception e) {
				failure = e;
			}
		}
		throw failure;
	}
}
