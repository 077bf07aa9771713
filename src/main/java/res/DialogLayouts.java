package res;

/**
 * Ids of the app's layout resources, under the names its callers read.
 */
public abstract class DialogLayouts {
  public static final int dialogSignUpResult = ru.ralvara.R.layout.dialog_sign_up_result;
  public static final int dialogSocialEmail = ru.ralvara.R.layout.dialog_social_email;
  public static final int dialogSuccessEmail = ru.ralvara.R.layout.dialog_success_email;
  public static final int emailLogin = ru.ralvara.R.layout.email_login;
  public static final int listItem = ru.ralvara.R.layout.list_item;
  public static final int listItemAlt = ru.ralvara.R.layout.list_item_alt;
  public static final int passwordRecovery = ru.ralvara.R.layout.password_recovery;
  public static final int phoneLogin = ru.ralvara.R.layout.phone_login;
  public static final int registration = ru.ralvara.R.layout.registration;
  public static final int signUp = ru.ralvara.R.layout.fragment_sign_up;
  public static final int fragment_social_auth = ru.ralvara.R.layout.fragment_social_auth;
}
