package ObneTix;

/**
 * A result column as the JDBC result set metadata reads it; see ColumnDescriptor.
 */
public interface ResultColumn extends ColumnDescriptor {
}
