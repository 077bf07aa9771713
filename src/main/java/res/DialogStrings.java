package res;

/**
 * Ids of the app's string resources, under the names its callers read.
 */
public abstract class DialogStrings {
  public static final int errorTitle = ru.ralvara.R.string.errorTitle;
  public static final int profileOpened = ru.ralvara.R.string.profileOpened;
  public static final int registrationOpened = ru.ralvara.R.string.registrationOpened;
  public static final int signUpResultMessage = ru.ralvara.R.string.signUpResultMessage;
  public static final int signUpTitle = ru.ralvara.R.string.signUpTitle;
  public static final int socialEmailDescription = ru.ralvara.R.string.socialEmailDescription;
  public static final int access_error = ru.ralvara.R.string.access_error;
  public static final int doesnt_social_auth = ru.ralvara.R.string.doesnt_social_auth;
  public static final int no_mail_app = ru.ralvara.R.string.no_mail_app;
}
