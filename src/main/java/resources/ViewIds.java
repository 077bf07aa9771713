package resources;

/**
 * Ids of the app's id resources, under the names its callers read.
 */
public abstract class ViewIds {
  public static final int editPassword = ru.ralvara.R.id.editPassword;
}
