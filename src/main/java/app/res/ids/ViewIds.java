package app.res.ids;

/**
 * Ids of the app's id resources, under the names its callers read.
 */
public abstract class ViewIds {
  public static final int containerView = ru.ralvara.R.id.containerView;
  public static final int fillView = ru.ralvara.R.id.fillView;
}
