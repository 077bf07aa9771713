package app.res.ids;

/**
 * Ids of the app's drawable resources, under the names its callers read.
 */
public abstract class DrawableResources {
  public static final int defaultErrorIcon = ru.ralvara.R.drawable.default_error_icon;
  public static final int httpErrorIcon = ru.ralvara.R.drawable.http_error_icon;
  public static final int networkErrorIcon = ru.ralvara.R.drawable.network_error_icon;
  public static final int reactionButtonBackground = ru.ralvara.R.drawable.reaction_button_background;
  public static final int reactionIcon1 = ru.ralvara.R.drawable.reaction_icon1;
  public static final int reactionIcon2 = ru.ralvara.R.drawable.reaction_icon2;
  public static final int reactionIcon3 = ru.ralvara.R.drawable.reaction_icon3;
  public static final int reactionIcon4 = ru.ralvara.R.drawable.reaction_icon4;
  public static final int reactionIcon5 = ru.ralvara.R.drawable.reaction_icon5;
  public static final int reactionIcon6 = ru.ralvara.R.drawable.reaction_icon6;
}
