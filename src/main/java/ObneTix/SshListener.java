package ObneTix;

/**
 * Receives the events an SshSession passes on.
 */
public interface SshListener extends SshEvents {
}
