package ObneTix;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored block of a record file and the records it holds.
 */
class Section
{
    public List<Integer> recordIndexes = new ArrayList<Integer>();
    public Object header;
}
