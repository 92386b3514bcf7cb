/*
 * Base for conformance tests that run steps through a subclass-supplied process method and keep a
 * copy of each step's Results for later checks. They also record the error codes and exceptions
 * that subclasses report through addError. Subclasses supply matches, process and handle, and the
 * public accepts, execute and run call them in turn. The stored lists only ever grow by appending,
 * so indexes follow the order in which steps ran and errors were reported.
 */
package ObneTix;

import java.util.ArrayList;
import java.util.List;

/**
 * ConformanceTest is a base class which records, per step, a copy of
 * the results together with any signalled error codes and exceptions.
 */
public abstract class ConformanceTest
{
    private String instanceId;
    private List<Results> results;
    private List<Integer> codes;
    private List<Exception> errors;
    private Session session;

    /**
     * Shared by all instances. Each constructor takes the current value as its instanceId and then
     * increments it, so ids start at 1.
     */
    private static int instanceCounter = 1;

    protected ConformanceTest(Session session)
    {
        this.session   = session;
        this.results   = new ArrayList<Results>();
        this.codes     = new ArrayList<Integer>();
        this.errors    = new ArrayList<Exception>();
        this.instanceId = String.valueOf(instanceCounter++);
    }

    /**
     * @param payload the rule to test
     * @return true if the rule is matched by the test
     */
    protected abstract boolean matches(Rule payload)
        throws Exception;

    /**
     * Called by execute to perform the operational aspects of the test.
     * @param step result step data
     * @param results in memory stored result data set
     * @throws Exception
     */
    protected abstract void process(Step step, Results results)
        throws Exception;

    /**
     * Called by run with the given executor.
     * @throws Exception
     */
    protected abstract void handle(QueryExecutorImpl executor)
        throws Exception;

    /**
     * Used by derived classes to signal any error condition
     * @param code the code stored with the error
     * @param ex the exception thrown
     */
    protected void addError(int code, Exception ex)
    {
        // codes and errors are appended together, so index i in both lists refers to the same
        // reported error.
        codes.add(code);
        errors.add(ex);
    }

    /**
     * Processes one step and stores a copy of its result.
     * @param dml query test step
     * @param result for the test step
     * @throws Exception
     */
    public void execute(Step dml, Results result)
        throws Exception
    {
        // process runs before the copy, so the stored copy includes any changes process made to
        // result. If process throws, nothing is stored for the step.
        process(dml, result);
        // we need to store the result for verification
        Results resultCopy = null;

        // Each item goes through clone into a fresh Results object, rather than storing the
        // caller's object itself.
        if(result != null)
        {
            resultCopy = new Results();
            for(Item item : result)
                resultCopy.add((Item)item.clone());
        }
        // A null result is stored as null, so index i always matches the i-th executed step.
        results.add(resultCopy);
    }

    /**
     * @return true if the rule is matched by the test.
     * @param step the rule to test
     * @throws Exception
     */
    public boolean accepts(Rule step)
        throws Exception
    {
        return matches(step);
    }

    /**
     * @return the stored result for the given step.
     * @param i step index
     */
    public Results getResult(int i)
    {
        return results.get(i);
    }

    /**
     * @return the number of results
     */
    public int getResultCount()
    {
        return results.size();
    }

    /**
     * @return the code at the given index, or zero if there is none.
     * @param i error index
     */
    public int getCode(int i)
    {
        // Unlike getError, an index past the end returns 0 instead of throwing. A negative index
        // still throws, because the size check passes for it.
        return codes.size() > i ? codes.get(i) : 0;
    }

    /**
     * @param i error index
     * @return the exception at the given index.
     */
    public Exception getError(int i)
    {
        return errors.get(i);
    }

    /**
     * Entry point for conformance tests; delegates to handle.
     * @throws Exception if the test fails.
     */
    public void run(QueryExecutorImpl executor)
    throws Exception
    {
       handle(executor);
    }

    /**
     * @return the associated query processing session.
     */
    protected Session getSession()
    {
        return session;
    }

    /** An enumeration of several basic conformance tests */
    public static enum Conformance
    {
        BulkComformed,
        BatchComfored
    }
};
