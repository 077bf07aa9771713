package app.res;

/**
 * Ids of the app's array resources, under the names its callers read.
 */
public abstract class GradientResources {
  public static final int COLORS = ru.ralvara.R.array.COLORS;
  public static final int STOPS = ru.ralvara.R.array.STOPS;
  public static final int sizes = ru.ralvara.R.array.sizes;
  public static final int tint_colors = ru.ralvara.R.array.tint_colors;
}
