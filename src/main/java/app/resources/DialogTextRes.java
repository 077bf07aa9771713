package app.resources;

/**
 * Ids of the app's plurals resources, under the names its callers read.
 */
public abstract class DialogTextRes {
  public static final int title = ru.ralvara.R.plurals.title;
}
