/*
 * Callbacks for walking processed elements; a failure is raised as VisitException.
 */
package ObneTix;

/**
 * Visits processed script elements.
 */
public interface Visitor {
    void visitStart(String location) throws VisitException;

    void visit(InfoElement element) throws VisitException;

    void visitEnd(InfoElement element) throws VisitException;
}
