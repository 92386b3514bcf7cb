package ObneTix;

/**
 * What a result builds to run its statement: executed through Tracer.handleOf.
 */
public interface ProtocolContext {
}
