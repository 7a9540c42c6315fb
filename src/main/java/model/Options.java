/*
 * Holds the paused and enabled flags along with per-thread defaults; enabled starts true under
 * either constructor.
 */
package model;

public class Options extends BaseOptions
{
  public static final ThreadLocal<Options> defaults = new ThreadLocal<Options>()
  {
    public Options initialValue()
    {
      return new Options(0,true);
    }
  };
  /**
   * The body assigns nothing, so each thread's defaults object has paused false.
   */
  public Options(int mode, boolean flag) {
  }

  public Options(boolean paused) {
    this.paused = paused;
  }

  public boolean paused;
  public boolean enabled = true;


}
