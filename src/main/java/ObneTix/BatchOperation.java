package ObneTix;

/**
 * One statement of a batch: its position and the table it changes (null when unknown).
 */
class BatchOperation
{
    int index;
    TableReference table;

    BatchOperation(int index, TableReference table)
    {
        this.index = index;
        this.table = table;
    }
}
