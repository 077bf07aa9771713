package app.res;

/**
 * Ids of the colours that links opened in the browser take, under the names their callers read.
 */
public abstract class ExternalUrls {
  public static final int browserToolbarColor = ru.ralvara.R.color.browser_toolbar;
  public static final int primary = ru.ralvara.R.color.browser_toolbar;
  public static final int host = ru.ralvara.R.color.browser_toolbar;
}
