/*
 * Builds androidx.navigation NavDirections for auth dialogs and screens. Each nested data class
 * pairs an action id from DialogIds with a Bundle built from its properties. The Factory companion
 * is what callers use to create these before passing them to navigation. Argument-free actions go
 * through ActionOnlyNavDirections, which carries only an id. Bundle keys are the property names
 * written as literal strings, so whatever reads these arguments must use the same keys.
 */
package ru.ralvara.feature.auth.ui.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navigation.DialogIds

/**
 * The private constructor means the outer class is never instantiated; it only groups the
 * direction types and the Factory.
 */
public abstract class AuthDialogDirections private constructor() {
  public data class ShowSuccessEmailDialog(
    public val message: String,
  ) : NavDirections {
    public override val actionId: Int = DialogIds.showSuccessEmailDialog

    /**
     * Computed on each access, so every read returns a new Bundle, and changes to one returned
     * Bundle do not carry into the next.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("message", this.message)
        return result
      }
  }

  public data class OpenPasswordRecoveryDialog(
    public val from: String,
    public val email: String,
    public val errorMessage: String,
  ) : NavDirections {
    public override val actionId: Int = DialogIds.openPasswordRecoveryDialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("from", this.from)
        result.putString("email", this.email)
        result.putString("errorMessage", this.errorMessage)
        return result
      }
  }

  public data class StartSocialAuth(
    public val fromSignIn: Boolean,
    public val fromPremierPassEvent: Boolean,
    public val loginUrl: String,
    public val socialName: String,
  ) : NavDirections {
    public override val actionId: Int = DialogIds.startSocialAuth

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("fromSignIn", this.fromSignIn)
        result.putBoolean("fromPremierPassEvent", this.fromPremierPassEvent)
        result.putString("loginUrl", this.loginUrl)
        result.putString("socialName", this.socialName)
        return result
      }
  }

  /**
   * Each factory method is declared to return NavDirections, so callers do not depend on the
   * concrete nested class.
   */
  public companion object Factory {
    /**
     * Only from is required. email and errorMessage default to empty strings, so all three keys
     * are still written into the Bundle, holding empty values rather than being absent.
     */
    public fun openPasswordRecoveryDialog(
      from: String,
      email: String = "",
      errorMessage: String = "",
    ): NavDirections = @Suppress("UNCHECKED_CAST")
        AuthDialogDirections.OpenPasswordRecoveryDialog(from, email, errorMessage)

    public fun showSuccessEmailDialog(message: String): NavDirections = @Suppress("UNCHECKED_CAST")
        AuthDialogDirections.ShowSuccessEmailDialog(message)

    public fun closeAction(): NavDirections = @Suppress("UNCHECKED_CAST")
        ActionOnlyNavDirections(DialogIds.closeAction)

    public fun retryAction(): NavDirections = @Suppress("UNCHECKED_CAST")
        ActionOnlyNavDirections(DialogIds.retryAction)

    /**
     * Unlike the dialog actions, these two take their ids from the app's R.id resources rather
     * than from DialogIds.
     */
    public fun actionSignInFragmentToSignUpFragment(): NavDirections =
        ActionOnlyNavDirections(ru.ralvara.R.id.openSignUp)

    public fun actionSignInFragmentToNewSignUpFragment(): NavDirections =
        ActionOnlyNavDirections(ru.ralvara.R.id.openNewSignUp)

    public fun startSocialAuth(
      fromSignIn: Boolean,
      fromPremierPassEvent: Boolean,
      loginUrl: String,
      socialName: String,
    ): NavDirections = @Suppress("UNCHECKED_CAST")
        AuthDialogDirections.StartSocialAuth(fromSignIn, fromPremierPassEvent, loginUrl, socialName)
  }
}
