package res;

/**
 * Ids of the app's attr resources, under the names its callers read.
 */
public abstract class Attrs {
  public static final int colorOnSurfaceDisable = ru.ralvara.R.attr.colorOnSurfaceDisable;
  public static final int colorOnSurfaceSecondary = ru.ralvara.R.attr.colorOnSurfaceSecondary;
}
