/*
 * Checks whether the algorithm name in values is one of the AES variants, comparing with
 * textEquals. isAes accepts the three plain key sizes and also everything isAesGcm accepts.
 */
package ObneTix;

class AesAlgorithmChecker extends AesBaseHandler {

	protected ValueHolder values;

	public AesAlgorithmChecker(Object parent, Object owner) {
		super(parent, owner);
		values = new ValueHolder();
	}

	protected boolean isAes() {
		return textEquals(values.getValue(), "AES128") ||
				textEquals(values.getValue(), "AES192") ||
				textEquals(values.getValue(), "AES256") ||
				isAesGcm();
	}

	protected boolean isAesGcm() {
		return textEquals(values.getValue(), "AES128GCM") ||
				textEquals(values.getValue(), "AES192GCM") ||
				textEquals(values.getValue(), "AES256GCM");
	}
}
