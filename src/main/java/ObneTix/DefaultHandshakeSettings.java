/*
 * Handshake settings built by configure(30, 4, false) with a retry count of 3.
 */
package ObneTix;

class DefaultHandshakeSettings extends HandshakeSettings {
    public DefaultHandshakeSettings() {
        configure(
                30,
                4,
                false);
        retryCount = 3;
    }
}
