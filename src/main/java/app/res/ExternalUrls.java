package app.res;

/**
 * Ids of the colours that links opened in the browser take, under the names their callers read.
 */
public abstract class ExternalUrls {
  public static final int browserToolbarColor = ru.ralvara.R.color.browser_toolbar;
  public static final int primary = ru.ralvara.R.color.browser_toolbar;
  public static final int host = ru.ralvara.R.color.browser_toolbar;
  public static final int gradientStart = ru.ralvara.R.color.top_badge_gradient_start;
  public static final int gradientEnd = ru.ralvara.R.color.top_badge_gradient_end;
  public static final int gradient = ru.ralvara.R.color.exclusive_selection_gradient;
  public static final int DEFAULT = ru.ralvara.R.color.browser_toolbar;
}
