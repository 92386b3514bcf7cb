/*
 * Keeps a list of XZNode items in step with the entry child elements of one XML element, so each
 * add, remove, set or clear changes both the list and the element's children.
 */
package ObneTix;

import java.util.Vector;

class XmlEntryList extends Vector implements Cloneable
{
  XmlElement node;

  XmlEntryList( XmlElement node )
  {
    this.node = node;
  }

  /**
   * Finds the child index of the first entry element and uses it as the offset from list index to
   * child index; for example, children title, link, entry, entry give 2, so list index 1 maps to
   * child 3. With no entry child it returns 0, so an indexed insert then goes before every other
   * child.
   */
  private int findFirstEntry()
  {
    int i = 0;
    int len = node.getChildCount();
    
    for( i = 0; i < len; i++ )
    {
      if( node.getChild( i ).getName().equals( "entry" ) )
      {
        // Found first entry
        break;
      }
    }
    
    if( i == len )
    {
      // No entry element -- i.e. the index is 0
      i = 0;
    }
    
    return i;
  }
  
  @Override
  public void add( int i, Object obj)
  {
    int idx = findFirstEntry();
    
    // Assumes the entry children sit together after the first one.
    node.insertChild( ( ( XZNode )obj ).getElement(), i + idx );
    super.add( i, obj );
  }

  @Override
  public boolean add( Object obj )
  {
    // Appends after every existing child, not just after the last entry.
    node.appendChild( ( ( XZNode )obj ).getElement() );
    return super.add( obj );
  }

  @Override
  public void clear()
  {
    while( node.findChild( "entry" ) != null )
    {
      node.removeChildByName( "entry" );
    }
    
    super.clear();
  }

  @Override
  public boolean remove( Object obj )
  {
    node.removeChild( ( ( XZNode )obj ).getElement() );
    return super.remove( obj );
  }

  @Override
  public Object remove( int i )
  {
    int idx = findFirstEntry();
    
    node.removeChildAt( i + idx );
    return super.remove( i );
  }

  @Override
  public Object set( int i, Object obj )
  {
    // Uses the overridden remove and add, so the element's children change as well.
    Object obj_removed = remove( i );
    add( i, obj );

    return obj_removed;
  }
}
