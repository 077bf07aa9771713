package resources;

/**
 * Ids of the app's layout resources, under the names its callers read.
 */
public abstract class ViewLayouts {
  public static final int editPasswordDialog = ru.ralvara.R.layout.edit_password_dialog;
}
