package ObneTix;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A source whose rows come from a query of its own rather than a table.
 */
public class DerivedTableSource extends TableSource {
    private static final AtomicInteger counter = new AtomicInteger();

    public DerivedTableSource() {
        this(null);
    }

    public DerivedTableSource(RowDescriptor descriptor) {
        super("derived_" + counter.incrementAndGet());
    }
}
