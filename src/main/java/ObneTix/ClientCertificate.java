package ObneTix;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.security.auth.x500.X500Principal;

/**
 * A client certificate setting: store type, store file, password and subject.
 */
public class ClientCertificate {
	private static final Pattern PEM_BLOCK = Pattern.compile("-----BEGIN ([A-Z0-9 ]+)-----([^-]*)-----END \\1-----");

	private final int type;
	private final String cert;
	private final String password;
	private final String subject;

	public ClientCertificate(int type, String cert, String password, String subject) {
		this.type = type;
		this.cert = cert;
		this.password = password;
		this.subject = subject;
	}

	public char[] getPassword() {
		return password == null ? new char[0] : password.toCharArray();
	}

	/**
	 * The certificate store: a file name, or the text for the *_BLOB types.
	 */
	public String getCert() {
		return cert;
	}

	/**
	 * The key store of the setting, holding only the key whose certificate matches the subject
	 * ("*" or empty: the first key). The store type (StringUtils.parseCertStoreType) says how cert
	 * is read: PFXFILE/PFXBLOB a PKCS12 file/base64 text, JKSFILE/JKSBLOB a JKS file/base64 text,
	 * PEMKEY_FILE/PEMKEY_BLOB a PEM file/text with a PKCS#8 private key and its certificates;
	 * USER/MACHINE a file in PKCS12 or the JDK's default store type.
	 */
	public KeyStore loadKeyStore() throws Exception {
		KeyStore store;
		switch (type) {
		case 2:
			store = load("PKCS12", CertUtil.readFile(cert));
			break;
		case 3:
			store = load("PKCS12", StringUtils.fromBase64(cert.replaceAll("\\s", "")));
			break;
		case 4:
			store = load("JKS", CertUtil.readFile(cert));
			break;
		case 5:
			store = load("JKS", StringUtils.fromBase64(cert.replaceAll("\\s", "")));
			break;
		case 6:
			store = loadPem(new String(CertUtil.readFile(cert), StandardCharsets.US_ASCII));
			break;
		case 7:
			store = loadPem(cert);
			break;
		case 0:
		case 1:
			store = loadFile();
			break;
		default:
			throw new CodedException(273, "This SSLClientCertType holds no client certificate with its key; use PFXFILE, PFXBLOB, JKSFILE, JKSBLOB, PEMKEY_FILE or PEMKEY_BLOB.");
		}
		return select(store);
	}

	private KeyStore loadFile() throws Exception {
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

	private KeyStore load(String storeType, byte[] data) throws Exception {
		KeyStore store = KeyStore.getInstance(storeType);
		store.load(new ByteArrayInputStream(data), getPassword());
		return store;
	}

	/**
	 * A store with the PEM text's private key (PKCS#8, read by Asn1PrivateKeyParser for its
	 * algorithm) and its certificates.
	 */
	private KeyStore loadPem(String text) throws Exception {
		PrivateKey key = null;
		List<Certificate> chain = new ArrayList<Certificate>();
		Matcher m = PEM_BLOCK.matcher(text);
		while (m.find()) {
			byte[] der = CodecUtil.decodeBase64(m.group(2).trim().getBytes(StandardCharsets.US_ASCII));
			if (m.group(1).equals("CERTIFICATE"))
				chain.add(CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der)));
			else if (m.group(1).equals("PRIVATE KEY"))
				key = privateKey(der);
		}
		if (key == null || chain.isEmpty())
			throw new CodedException(274, "The PEM text holds no PKCS#8 private key (BEGIN PRIVATE KEY) with its certificate.");
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(null, null);
		store.setKeyEntry("key", key, getPassword(), chain.toArray(new Certificate[chain.size()]));
		return store;
	}

	private static PrivateKey privateKey(byte[] der) throws Exception {
		Asn1PrivateKeyParser parser = new Asn1PrivateKeyParser();
		parser.parse(der, 0);
		String oid = parser.algorithmParser.algorithm.algorithm.value;
		String algorithm = "1.2.840.113549.1.1.1".equals(oid) ? "RSA"
				: "1.2.840.10045.2.1".equals(oid) ? "EC"
				: "1.2.840.10040.4.1".equals(oid) ? "DSA"
				: "1.3.101.112".equals(oid) || "1.3.101.113".equals(oid) ? "EdDSA" : null;
		if (algorithm == null)
			throw new CodedException(275, "Unsupported private key algorithm " + oid + ".");
		return KeyFactory.getInstance(algorithm).generatePrivate(new PKCS8EncodedKeySpec(der));
	}

	/**
	 * A store with the one key entry whose certificate subject equals (as text or distinguished
	 * name) or else contains the subject; "*" or empty takes the first key entry.
	 */
	private KeyStore select(KeyStore store) throws Exception {
		String found = null;
		for (String alias : Collections.list(store.aliases())) {
			if (!store.isKeyEntry(alias) || !(store.getCertificate(alias) instanceof X509Certificate))
				continue;
			String name = ((X509Certificate)store.getCertificate(alias)).getSubjectX500Principal().getName(X500Principal.RFC2253);
			if (subject == null || subject.length() == 0 || subject.equals("*")
					|| CodecUtil.namesEqual(name, subject) || CertUtil.normalizeName(name).equals(CertUtil.normalizeName(subject))) {
				found = alias;
				break;
			}
			if (found == null && name.toLowerCase().contains(subject.toLowerCase()))
				found = alias;
		}
		if (found == null)
			throw new CodedException(272, "Cannot find the SSL client certificate with subject " + subject + ".");
		Key key = store.getKey(found, getPassword());
		KeyStore one = KeyStore.getInstance("PKCS12");
		one.load(null, null);
		one.setKeyEntry("key", key, getPassword(), store.getCertificateChain(found));
		return one;
	}
}
