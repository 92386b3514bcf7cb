package ObneTix;

/**
 * A result column as the result cursors read it; see ColumnDescriptor.
 */
public interface ColumnMeta extends ResultColumn {
}
