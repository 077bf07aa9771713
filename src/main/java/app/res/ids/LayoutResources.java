/*
 * Holds five int constants for other code to read by name; four are literal values and one is
 * copied from a field of an R.layout class.
 */
package app.res.ids;

public abstract class LayoutResources
{
  public static final int firstLayoutId = 2131558567;
  public static final int secondLayoutId = 2131558568;
  public static final int thirdLayoutId = 2131558840;
  public static final int fourthLayoutId = 2131558852;
  public static final int viewFullscreenErrorStories = ru.ralvara.R.layout.view_fullscreen_error_stories;
}
