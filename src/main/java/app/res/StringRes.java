package app.res;

/**
 * Ids of the app's string resources, under the names its callers read.
 */
public abstract class StringRes {
  public static final int showLess = ru.ralvara.R.string.showLess;
}
