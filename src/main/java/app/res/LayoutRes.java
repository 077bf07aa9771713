package app.res;

/**
 * Ids of the app's layout resources, under the names its callers read.
 */
public abstract class LayoutRes {
  public static final int selectionItem = ru.ralvara.R.layout.selection_item;
}
