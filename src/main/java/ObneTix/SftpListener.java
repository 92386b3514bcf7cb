package ObneTix;

/**
 * Receives the events an SftpSession passes on.
 */
public interface SftpListener extends SftpEvents {
}
