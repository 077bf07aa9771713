package ru.ralvara.feature.edit.password.ui.fragments

import L2.i0_2
import android.os.Bundle
import resources.ViewIds

abstract class EditPasswordDialogs {
    data class OpenEditPasswordDialog(
        val password: String,
    ) : i0_2 {
        val actionId: Int = ViewIds.editPassword

        override fun a(): Int = actionId

        /**
         * The password is carried under the "password" key.
         */
        override fun b(): Bundle = Bundle().apply { putString("password", password) }
    }

    companion object {
        /**
         * Declared as i0_2, so callers get only that type, not OpenEditPasswordDialog.
         */
        fun create(password: String): i0_2 =
            OpenEditPasswordDialog(password)
    }
}
