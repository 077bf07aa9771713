package resources;

/**
 * Ids of the app's string resources, under the names the change-password dialog reads.
 */
public abstract class EventRouter {
  public static final int invalidCode = ru.ralvara.R.string.invalid_code;
  public static final int resendTimer = ru.ralvara.R.string.resend_timer;
}
