/*
 * FilenameFilter that accepts only directory entries whose names match a wildcard pattern checked
 * by PatternUtils.
 */
package ObneTix;

import java.io.File;
import java.io.FilenameFilter;

class WildcardFilenameFilter implements FilenameFilter
{
  /**
   * Used when the no-argument constructor is called.
   */
  private String pattern = "*";



  public WildcardFilenameFilter()
  {
  }



  public WildcardFilenameFilter(String pattern)
  {
    this.pattern = pattern;
  }



  // Accepts only directories whose name matches the pattern.
  @Override
  public boolean accept(File dir, String name)
  {
    // Resolving against dir's absolute path makes isDirectory check the listed entry, not a path
    // relative to the working directory.
    return new File(dir.getAbsolutePath(), name).isDirectory()
            && PatternUtils.matches(name, pattern);
  }
}
