/*
 * Statement that resolves its target and parameters from a procedure call in the context when one
 * exists, and otherwise falls back to the base statement behaviour.
 */
package ObneTix;

class ProcedureStatement extends StatementBase
{
  @Override
  protected QualifiedName getProcedureName()
  {
    // Without a procedure call in the context, the base name resolution is used.
    if (this.context.getProcedureCall() == null)
      return super.getProcedureName();
    return this.context.getProcedureCall().getQualifiedName();
  }

  @Override
  protected void prepareCommand()
    throws Exception
  {
    prepare(this.context, this.commandText, this.options.getParameters());
  }

  @Override
  protected void loadParameters() throws Exception
  {
    // Parameters are cleared first so that the base loader starts from nothing when no procedure
    // call is present.
    if (this.context.getProcedureCall() == null)
    {
      this.parameters = null;
      super.loadParameters();
      return;
    }
    checkOpen();

    // Metadata is queried only once; later calls keep the cached list until it is set back to
    // null.
    if (this.parameters == null)
    {
      QualifiedName cachedName = getProcedureName();
      try
      {
        String catalog = cachedName.getCatalog();
        String schema = cachedName.getSchema();
        String procName = cachedName.getName();

        // Name parts come from getProcedureName, so they follow the context's procedure call.
        this.parameters = new ParameterList(getMetadata().getProcedureParameters(catalog, schema, procName));

        // keep only the parameters with directions 1, 4 and 2
        this.inputParameters = new ParameterList();
        for (ProcedureParameter paramet : this.parameters.getItems())
        {
          if ((paramet.getDirection() == 1) || (paramet.getDirection() == 4) || (paramet.getDirection() == 2))
          {
            this.inputParameters.add(paramet);
          }
        }
      }
      catch (Exception e)
      {
        // Any failure while loading, including a metadata error, surfaces as an SQLException
        // tagged "StoredProcedureStatement" with the cause attached.
        throw new SQLException("StoredProcedureStatement", ExceptionInfo.messageOf(e), e);
      }
    }
  }
}
