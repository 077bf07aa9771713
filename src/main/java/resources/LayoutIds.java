package resources;

/**
 * Ids of the app's layout resources, under the names its callers read.
 */
public abstract class LayoutIds {
  public static final int ITEM_LAYOUT = ru.ralvara.R.layout.item_layout;
}
