package navigation;

/**
 * Ids of the app's id resources, under the names its callers read.
 */
public abstract class DialogIds {
  public static final int closeAction = ru.ralvara.R.id.closeAction;
  public static final int dismissAction = ru.ralvara.R.id.dismissAction;
  public static final int openPasswordRecoveryDialog = ru.ralvara.R.id.openPasswordRecoveryDialog;
  public static final int openSocialEmailDialog = ru.ralvara.R.id.openSocialEmailDialog;
  public static final int retryAction = ru.ralvara.R.id.retryAction;
  public static final int showResultDialog = ru.ralvara.R.id.showResultDialog;
  public static final int showSuccessEmailDialog = ru.ralvara.R.id.showSuccessEmailDialog;
  public static final int startSocialAuth = ru.ralvara.R.id.startSocialAuth;
}
