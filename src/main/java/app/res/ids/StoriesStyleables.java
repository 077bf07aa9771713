package app.res.ids;

/**
 * Ids of the stories progress view's styleable, under the names its callers read.
 */
public abstract class StoriesStyleables {
  public static final int[] storiesProgressStyleable = ru.ralvara.R.styleable.StoriesProgressView;
  public static final int storiesCountAttr = ru.ralvara.R.styleable.StoriesProgressView_progressCount;
}
