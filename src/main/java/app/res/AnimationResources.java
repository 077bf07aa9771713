package app.res;

/**
 * Ids of the app's anim resources, under the names its callers read.
 */
public abstract class AnimationResources {
  public static final int fadeIn = ru.ralvara.R.anim.fade_in;
}
