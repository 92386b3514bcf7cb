package ObneTix;

/**
 * Constants of the TLS code; the shared byte and character constants live in IoConstants.
 */
class TlsConstants extends IoConstants {
}
