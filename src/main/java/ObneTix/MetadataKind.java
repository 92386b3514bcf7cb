package ObneTix;

/**
 * Kinds of metadata that may carry custom columns.
 */
enum MetadataKind
{
    CustomizedProcedureParameters;
}
