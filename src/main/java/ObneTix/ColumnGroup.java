/*
 * Holds a named group of column definitions; the list is stored and returned as the same
 * reference, not copied.
 */
package ObneTix;

import java.util.List;

class ColumnGroup
{
	private String name;
	
	private List<ColumnDefinition> columns;

	public List<ColumnDefinition> getColumns()
	{
		return columns;
	}

	public void setColumns( List<ColumnDefinition> columns )
	{
		this.columns = columns;
	}

	public String getName()
	{
		return name;
	}

	public void setName( String name )
	{
		this.name = name;
	}

}
