/*
 * Builds the single navigation request for the social email dialog: the Factory creates an
 * OpenSocialEmailDialog whose three strings become Bundle arguments under the
 * DialogIds.openSocialEmailDialog action.
 */
package ru.ralvara.feature.auth.ui.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import navigation.DialogIds

public abstract class SocialEmailDirections private constructor() {
  public data class OpenSocialEmailDialog(
    public val from: String,
    public val email: String,
    public val errorMessage: String,
  ) : NavDirections {
    public override val actionId: Int = DialogIds.openSocialEmailDialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("from", this.from)
        result.putString("email", this.email)
        result.putString("errorMessage", this.errorMessage)
        return result
      }
  }

  public companion object Factory {
    /**
     * Has the same argument shape and defaults as openPasswordRecoveryDialog in
     * AuthDialogDirections: only from is required, and an omitted email or errorMessage is still
     * written as an empty string.
     */
    public fun openSocialEmailDialog(
      from: String,
      email: String = "",
      errorMessage: String = "",
    ): NavDirections = @Suppress("UNCHECKED_CAST")
        SocialEmailDirections.OpenSocialEmailDialog(from, email, errorMessage)
  }
}
