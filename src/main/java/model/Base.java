/*
 * Root of the model classes, giving each object a dirty flag and each thread its own Options,
 * created paused.
 */
package model;

public class Base {
  public static final ThreadLocal<Options> localFlags = new ThreadLocal<Options>()
  {
    public Options initialValue()
    {
      return new Options(true);
    }
  };
  public boolean dirty = false;
  
}
