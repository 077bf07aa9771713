/*
 * Wraps a password into navigation directions for the edit-password destination, with a factory
 * that hands back only the plain NavDirections type.
 */
package ru.ralvara.feature.edit.password.ui.fragments

import androidx.navigation.NavDirections
import android.os.Bundle
import resources.ViewIds

abstract class EditPasswordDialogs {
    data class OpenEditPasswordDialog(
        val password: String,
    ) : NavDirections {
        override val actionId: Int = ViewIds.editPassword

        /**
         * Builds a new Bundle on each read and stores the password under the key "password".
         */
        override val arguments: Bundle get() = Bundle().apply { putString("password", password) }
    }

    companion object {
        /**
         * Declared as NavDirections, so callers get only that type, not OpenEditPasswordDialog.
         */
        fun create(password: String): NavDirections =
            OpenEditPasswordDialog(password)
    }
}
