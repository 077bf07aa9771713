/*
 * Builds the NavDirections used from sign-up dialogs, following the same pattern as
 * AuthDialogDirections. Nested data classes turn their properties into a new Bundle under matching
 * string keys and tie it to a DialogIds action id, and the Factory companion creates them. The
 * dismiss action carries only its id and no arguments.
 */
package ru.ralvara.feature.auth.ui.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navigation.DialogIds

public abstract class SignUpDialogDirections private constructor() {
  public data class ShowSuccessEmailDialog(
    public val message: String,
  ) : NavDirections {
    public override val actionId: Int = DialogIds.showSuccessEmailDialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("message", this.message)
        return result
      }
  }

  public data class ShowResultDialog(
    public val email: String,
    public val fromSignUpCompose: Boolean,
  ) : NavDirections {
    public override val actionId: Int = DialogIds.showResultDialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("email", this.email)
        result.putBoolean("fromSignUpCompose", this.fromSignUpCompose)
        return result
      }
  }

  /**
   * Uses the same action id and the same four keys as AuthDialogDirections.StartSocialAuth, so a
   * single destination can read arguments built by either class.
   */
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

  public companion object Factory {
    public fun dismissAction(): NavDirections = @Suppress("UNCHECKED_CAST")
        ActionOnlyNavDirections(DialogIds.dismissAction)

    /**
     * Here message defaults to an empty string, whereas the AuthDialogDirections version requires
     * it.
     */
    public fun showSuccessEmailDialog(message: String = ""): NavDirections =
        @Suppress("UNCHECKED_CAST")
        SignUpDialogDirections.ShowSuccessEmailDialog(message)

    /**
     * fromSignUpCompose defaults to false, so a caller that omits it still puts an explicit false
     * into the Bundle under that key.
     */
    public fun showResultDialog(email: String, fromSignUpCompose: Boolean = false): NavDirections =
        @Suppress("UNCHECKED_CAST")
        SignUpDialogDirections.ShowResultDialog(email, fromSignUpCompose)

    public fun startSocialAuth(
      fromSignIn: Boolean,
      fromPremierPassEvent: Boolean,
      loginUrl: String,
      socialName: String,
    ): NavDirections = @Suppress("UNCHECKED_CAST")
        SignUpDialogDirections.StartSocialAuth(fromSignIn, fromPremierPassEvent, loginUrl,
            socialName)
  }
}
