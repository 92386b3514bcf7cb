/*
 * Loads certificates from a PKCS #7 blob, taken either from a file named by the data or from the
 * bytes themselves, and keeps them in the inherited certificates list ordered as a chain. load
 * strips any armor: it base64-decodes the text between "-----BEGIN PKCS7-----" and its end marker,
 * or between the PKCS #7 SIGNED DATA markers, and otherwise passes the bytes on unchanged.
 * parseCertificateBlob requires a SignedData body, names each entry by its subject and then calls
 * orderChain. findCertificate picks one entry and sets the inherited selectedSubject and
 * selectedHandle, while the static helpers build or extend a SignedData container.
 */
package ObneTix;

import java.io.File;
import java.util.Vector;

public class Pkcs7Certificates extends CertificateSource implements CertificateLoader {

    protected Pkcs7Certificates() {
        super();
    }

    @Override
    public void load(int type, byte[] data, String password) {
        
        // type 11: data holds the name of the file to read
        if (type == 11) {
            // Any other type value treats data as the content itself. A missing or unreadable file
            // raises code 303 or 305.
            String fileName = CodecUtil.toText(data);
            File file = new File(fileName);
            if (!file.exists()) 
                throw new CodedException(303, "Could not open file (" + file.getName() + ").");
            
            try { data = CertUtil.readFile(fileName); }
            catch (Exception ex) {
                throw new CodedException(305, "Could not read file (" + file.getName() + ").");
            }
        }
        
        // find the begin and end markers of the block
        byte[] BEGIN_MARKER = CodecUtil.toBytes("-----BEGIN PKCS7-----");
        byte[] END_MARKER   = CodecUtil.toBytes("-----END PKCS7-----");
        
        if (ByteArrays.regionMatches(BEGIN_MARKER, 0, data, 0, BEGIN_MARKER.length)) {

            int offset = BEGIN_MARKER.length;
            // Line breaks after the begin marker are skipped, and the end marker is searched for
            // from the start of data.
            while ( offset < data.length && (data[offset] == 0x0D || data[offset] == 0x0A) )
                offset++;
        
            int offset_2 = ByteArrays.indexOf(data, END_MARKER);
        
            if (offset_2 < 0) 
                throw new CodedException(0, "Cannot find '-----END PKCS7-----' in the P7B file.");
        
            // Skip the line breaks before the end marker
            offset_2--;
            while ( offset_2 >= 0 && (data[offset_2] == 0x0D || data[offset_2] == 0x0A) )
                offset_2--;

            // The range is inclusive at both ends. For "-----BEGIN PKCS7-----\r\nABCD\r\n-----END
            // PKCS7-----", offset is 23, the end marker is at 29, offset_2 falls back to 26, and
            // 26 - 23 + 1 = 4 bytes, "ABCD", are decoded.
            data = CodecUtil.decodeBase64(CodecUtil.copyRange(data, offset, offset_2 - offset + 1));

        } else if (CodecUtil.isText(data)) {
            
            // All whitespace is removed before decoding. If a marker is missing or decoding fails,
            // data keeps its original bytes.
            String pkcs7Text = CodecUtil.toText(data);
            int startIndex = pkcs7Text.indexOf("-----BEGIN PKCS #7 SIGNED DATA-----");
            if (startIndex >= 0) {
                int endIndex = pkcs7Text.indexOf("-----END PKCS #7 SIGNED DATA-----", startIndex);
                if (endIndex > startIndex) {
                    pkcs7Text = pkcs7Text.substring(startIndex + "-----BEGIN PKCS #7 SIGNED DATA-----".length(), endIndex);
                    pkcs7Text = pkcs7Text
                        .replace("\r", "")
                        .replace("\n", "")
                        .replace("\t", "")
                        .replace(" ", "");
                    try { data = CodecUtil.decodeBase64Text(pkcs7Text); }
                    catch (Exception ex) {} // ignore exception, try parse with original data
                }
            }
            
        }

        parseCertificateBlob(data);
    }
    
    private void parseCertificateBlob(byte[] data) {
        
        ContentInfo content = new ContentInfo();
        content.decode(data);

        if (!(content.content.value instanceof SignedData)) 
            throw new CodedException(271, "Blob is not a correct PKCS7 structure.");
        
        SignedData signedData = (SignedData)content.content.value;
        
        // Entries are appended to whatever the inherited list already holds, and then the whole
        // list is reordered.
        for (int i = 0; i < signedData.certificates.size(); i++) {
            CertificateEntry certItem = new CertificateEntry();
            certItem.certificate = (CertificateObject)signedData.certificates.get(i);
            certItem.name = getSubject(certItem.certificate);
            certificates.add(certItem);
        }
        
        orderChain(certificates);
    }
    
    /**
     * Starting from the first entry, each entry whose subject is the current issuer is prepended.
     * Then, from the new head, each entry issued by the current subject is appended. [leaf, root,
     * intermediate] becomes [root, intermediate, leaf]. Entries linked to neither end are not put
     * back into certs.
     */
    private void orderChain(Vector certs) {

        if (certs.size() <= 1) 
            return;
        
        Vector chain = new Vector();
        CertificateEntry curr = (CertificateEntry)certs.get(0);
        certs.removeElementAt(0);
        chain.add(curr);
        
        while ( (curr = findNextInChain(curr, certs, true ) ) != null)
            chain.insertElementAt(curr, 0);
        
        curr = (CertificateEntry)chain.get(0);
        while ( (curr = findNextInChain(curr, certs, false ) ) != null)
            chain.add(curr);
        
        certs.clear();
        for (int i = 0; i < chain.size(); i++) 
            certs.add(chain.get(i) );
    }
    
    /**
     * Each match is removed from certs, so every entry joins the chain at most once. A self-signed
     * root, already removed, cannot match itself again, which is what ends the loops in
     * orderChain.
     */
    private CertificateEntry findNextInChain(CertificateEntry curr, Vector certs, boolean subjectSearch) {

        String curSubject = getSubject(curr.certificate);
        String curIssuer = getIssuer(curr.certificate);

        int i;
        if (subjectSearch) 
		    {
            for (i = 0; i < certs.size(); i++) {
                CertificateEntry next = (CertificateEntry)certs.get(i);
                String subject = getSubject(next.certificate);
                if (curIssuer.equals(subject)) {
                    certs.removeElementAt(i);
                    return next;
                }
            }
        } 
		    else 
		    {
            for (i = 0; i < certs.size(); i++) {
                CertificateEntry next = (CertificateEntry)certs.get(i);
                String issuer = getIssuer(next.certificate);
                if (curSubject.equals(issuer)) {
                    certs.removeElementAt(i);
                    return next;
                }
            }
        }
        return null;
    }

    @Override
    public CertificateInfo findCertificate(String searchName, byte[] searchSerial) {
        
        CertificateEntry found = null;
        // Every entry is checked, and later matches replace earlier ones. "*" ends on the last
        // entry, and an exact or normalized name match replaces any earlier pick. A substring
        // match counts only while nothing has been found yet. An entry whose encoded bytes equal
        // the binary form of searchSerial also replaces the pick.
        for (int i = 0; i < certificates.size(); i++) 
		    {
            CertificateEntry ci = (CertificateEntry)certificates.get(i);
            String ciName = getSubject(ci.certificate);
            
            if (searchName.equals("*")) 
                found = ci;
            else if (CodecUtil.namesEqual(ciName, searchName) || CodecUtil.namesEqual(CertUtil.normalizeName(ciName), CertUtil.normalizeName(searchName))) 
                found = ci;
			else if (found == null) 
                if (ciName.toLowerCase().indexOf(searchName.toLowerCase()) > -1 || 
                    CertUtil.normalizeName(ciName).toLowerCase().indexOf(CertUtil.normalizeName(searchName.toLowerCase())) > -1) 
                    found = ci;
            
            if (CodecUtil.bytesEqual(CertUtil.toBinary(searchSerial), getEncoded(ci.certificate)))
                found = ci;
        }
        CertificateInfo response = new CertificateInfo();
        
        // Fingerprints are taken over the encoded certificate bytes. With no match, code 272 is
        // thrown and the selection fields keep their previous values.
        if (found != null) {

            selectedSubject = getSubject(found.certificate);
            byte[] encoded = getEncoded(found.certificate);
            
            response.setEncoded(encoded);
            response.setValidFrom(getValidFrom(found.certificate));
            response.setValidTo(getValidTo(found.certificate));
            response.setKeyUsage(getKeyUsage(found.certificate));
            response.setIssuer(getIssuer(found.certificate));
            response.setPublicKey(getPublicKey(found.certificate));
            response.setName(found.name);
            response.setPublicKeyAlgorithm(getPublicKeyAlgorithm(found.certificate));
            response.setKeyLength(getKeyLength(found.certificate));
            response.setSerialNumber(getSerialNumber(found.certificate));
            response.setSignatureAlgorithm(getSignatureAlgorithm(found.certificate));
            response.setSubject(selectedSubject);
            response.setVersion(getVersion(found.certificate));
            response.setMd5Fingerprint( CertUtil.fingerprint("MD5", encoded) );
            response.setSha1Fingerprint( CertUtil.fingerprint("SHA1", encoded) );
            response.setSha256Fingerprint( CertUtil.fingerprint("SHA256", encoded) );
            response.setSubjectAltNames(getSubjectAltNames(found.certificate));
            response.setPrivateKey(found.privateKey);
            
            this.selectedHandle = response.getHandle();
            return response;
        }
        
        throw new CodedException(272, "Cannot find specified certificate.");		
    }

    /**
     * Builds an empty ContentInfo whose body is a SignedData, set up the same way
     * appendCertificate sets up a SignedData it has to create.
     */
    public static ContentInfo newSignedData() {
		ContentInfo pkcs7 = new ContentInfo();

		pkcs7.content = new TaggedValue();
		
        SignedData signedData = new SignedData();
		
        pkcs7.content.value = signedData;
		
        signedData.encapsulatedContent.contentType.value = "1.2.840.113549.1.7.1";
		signedData.encapsulatedContent.contentType.setPresent(false);
		signedData.encapsulatedContent.content.setPresent(false);
		
        pkcs7.contentType.value = "1.2.840.113549.1.7.2";
		return pkcs7;
	}

	/**
	 * Creates the tagged content and the SignedData when they are missing, then wraps the
	 * certificate bytes in a RawValue without parsing them.
	 */
	public static void appendCertificate(ContentInfo pkcs7, byte[] certificate) {
		if (pkcs7.content == null) 
            pkcs7.content = new TaggedValue();

        SignedData signedData = (SignedData)pkcs7.content.value;
		if (signedData == null) {
			signedData = new SignedData();
			pkcs7.content.value = signedData;
			signedData.encapsulatedContent.contentType.value = "1.2.840.113549.1.7.1";
			signedData.encapsulatedContent.contentType.setPresent(false);
			signedData.encapsulatedContent.content.setPresent(false);
		}
        
        CertificateObject newCertificate = new CertificateObject();
        
        RawValue certContent = new RawValue();
		certContent.setBytes(certificate);
		newCertificate.content = certContent;

		signedData.certificates.add(newCertificate);
	}
}
