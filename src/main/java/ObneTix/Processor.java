package ObneTix;

/**
 * Hands a processed element to a visitor; a failure is reported as VisitException.
 */
public interface Processor {
    /**
     * Process the element with the visitor.
     *
     * @param visitor the visitor to hand the element to.
     * @throws VisitException if an error occurs.
     */
    void process(Visitor visitor) throws VisitException;
}
