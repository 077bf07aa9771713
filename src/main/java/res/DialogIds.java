package res;

/**
 * Ids of the app's id resources, under the names its callers read.
 */
public abstract class DialogIds {
  public static final int actionShowResultDialog = ru.ralvara.R.id.actionShowResultDialog;
  public static final int actionStartSocialAuth = ru.ralvara.R.id.actionStartSocialAuth;
  public static final int advertAgreement = ru.ralvara.R.id.advertAgreement;
  public static final int backButton = ru.ralvara.R.id.backButton;
  public static final int cancelButton = ru.ralvara.R.id.cancelButton;
  public static final int captionText = ru.ralvara.R.id.captionText;
  public static final int cardView = ru.ralvara.R.id.cardView;
  public static final int closeImage = ru.ralvara.R.id.closeImage;
  public static final int contentLayout = ru.ralvara.R.id.contentLayout;
  public static final int continueButton = ru.ralvara.R.id.continueButton;
  public static final int divider = ru.ralvara.R.id.divider;
  public static final int emailInput = ru.ralvara.R.id.emailInput;
  public static final int emailLayout = ru.ralvara.R.id.emailLayout;
  public static final int footerText = ru.ralvara.R.id.footerText;
  public static final int formLayout = ru.ralvara.R.id.formLayout;
  public static final int headerText = ru.ralvara.R.id.headerText;
  public static final int headlineText = ru.ralvara.R.id.headlineText;
  public static final int iconImage = ru.ralvara.R.id.iconImage;
  public static final int labelText = ru.ralvara.R.id.labelText;
  public static final int loginButton = ru.ralvara.R.id.loginButton;
  public static final int logoImage = ru.ralvara.R.id.logoImage;
  public static final int messageText = ru.ralvara.R.id.messageText;
  public static final int nameInput = ru.ralvara.R.id.nameInput;
  public static final int nameLayout = ru.ralvara.R.id.nameLayout;
  public static final int phoneInput = ru.ralvara.R.id.phoneInput;
  public static final int phoneLayout = ru.ralvara.R.id.phoneLayout;
  public static final int privacyAgreement = ru.ralvara.R.id.privacyAgreement;
  public static final int recovery = ru.ralvara.R.id.recovery;
  public static final int referralCode = ru.ralvara.R.id.referralCode;
  public static final int scrollView = ru.ralvara.R.id.scrollView;
  public static final int signUpAgreement = ru.ralvara.R.id.signUpAgreement;
  public static final int signUpButton = ru.ralvara.R.id.signUpButton;
  public static final int signUpComposeFragment = ru.ralvara.R.id.signUpComposeFragment;
  public static final int signUpFragment = ru.ralvara.R.id.signUpFragment;
  public static final int socialButtons = ru.ralvara.R.id.socialButtons;
  public static final int submitButton = ru.ralvara.R.id.submitButton;
  public static final int titleText = ru.ralvara.R.id.titleText;
  public static final int toolbar = ru.ralvara.R.id.toolbar;
  public static final int factorInput = ru.ralvara.R.id.signInFragment;
  public static final int registration = ru.ralvara.R.id.signUpFragment;
  public static final int socialAuth = ru.ralvara.R.id.socialAuthFragment;
}
