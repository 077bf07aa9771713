/*
 * Defines two NavDirections, one to start social auth and one to show a result dialog, each
 * created through a companion factory. Each action takes its actionId from DialogIds. Each one
 * rebuilds a Bundle of its fields under fixed string keys whenever arguments is read. equals and
 * hashCode compare every field, so two actions with the same values are equal.
 */
package ru.ralvara.feature.auth.ui.v2.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import res.DialogIds

/**
 * The private constructor and abstract modifier leave the outer class usable only as a namespace
 * for the companion factories and nested actions.
 */
abstract class SignUpDirections private constructor() {
    companion object {
        fun toStartSocialAuth(
            fromSignIn: Boolean,
            fromPremierPassEvent: Boolean,
            loginUrl: String,
            socialName: String,
        ): NavDirections {
            // The argument order matches the constructor, so the fragment's call (true, false,
            // url, name) sets fromSignIn=true and fromPremierPassEvent=false.
            return StartSocialAuthAction(fromSignIn, fromPremierPassEvent, loginUrl, socialName)
        }

        fun toShowResultDialog(email: String, fromSignUpCompose: Boolean): NavDirections =
            ShowResultDialogAction(
                email,
                fromSignUpCompose
            )
    }

    /**
     * loginUrl and socialName are plain parameters assigned to vals in init, while the two
     * booleans are declared as properties directly, and all four end up as read-only properties.
     */
    class StartSocialAuthAction(
        val fromSignIn: Boolean,
        val fromPremierPassEvent: Boolean,
        loginUrl: String,
        socialName: String,
    ) : NavDirections {
        val loginUrl: String

        val socialName: String

        override val actionId: Int = DialogIds.actionStartSocialAuth

        init {
            this.loginUrl = loginUrl
            this.socialName = socialName
        }

        /**
         * A new Bundle is built on every read, so changing a returned bundle never affects later
         * reads. The keys must match the argument names the destination reads.
         */
        override val arguments: Bundle
            get() {
                val __outBundle = Bundle()
                __outBundle.putBoolean("fromSignIn", this.fromSignIn)
                __outBundle.putBoolean("fromPremierPassEvent", this.fromPremierPassEvent)
                __outBundle.putString("loginUrl", this.loginUrl)
                __outBundle.putString("socialName", this.socialName)
                return __outBundle
            }

        override fun equals(`other`: kotlin.Any?): Boolean {
            if (this === `other`) {
                return true
            }
            if (`other` == null || this::class != `other`::class) return false
            if (fromSignIn != (`other` as StartSocialAuthAction).fromSignIn) return false
            if (fromPremierPassEvent != `other`.fromPremierPassEvent) return false
            if (loginUrl != `other`.loginUrl) return false
            if (socialName != `other`.socialName) return false
            return true
        }

        /**
         * Boolean hashes are 1231 for true and 1237 for false. For fromSignIn=true and
         * fromPremierPassEvent=false, the first two steps give 31*1231+1237 = 39398, and the
         * string hashes are folded in the same way.
         */
        override fun hashCode(): Int {
            var result = fromSignIn.hashCode()
            result = 31 * result + fromPremierPassEvent.hashCode()
            result = 31 * result + loginUrl.hashCode()
            result = 31 * result + socialName.hashCode()
            return result
        }

        /**
         * The label is "StartSocialAuth" rather than the class name, and all four values appear as
         * plain text.
         */
        override fun toString(): String =
            "StartSocialAuth(fromSignIn=" + fromSignIn + ", fromPremierPassEvent=" +
                    fromPremierPassEvent + ", loginUrl=" + loginUrl + ", socialName=" + socialName + ")"
    }

    class ShowResultDialogAction(val email: String, val fromSignUpCompose: Boolean) : NavDirections {
        override val actionId: Int = DialogIds.actionShowResultDialog

        override val arguments: Bundle
            get() {
                val __outBundle = Bundle()
                __outBundle.putString("email", this.email)
                __outBundle.putBoolean("fromSignUpCompose", this.fromSignUpCompose)
                return __outBundle
            }

        override fun equals(`other`: kotlin.Any?): Boolean {
            if (this === `other`) {
                return true
            }
            // The exact runtime class must match before the cast, so the cast to
            // ShowResultDialogAction cannot fail.
            if (`other` == null || this::class != `other`::class) return false
            if (email != (`other` as ShowResultDialogAction).email) return false
            if (fromSignUpCompose != `other`.fromSignUpCompose) return false
            return true
        }

        /**
         * For email hash h and fromSignUpCompose=true, the result is 31*h+1231, and Int overflow
         * simply wraps around.
         */
        override fun hashCode(): Int {
            var result = email.hashCode()
            result = 31 * result + fromSignUpCompose.hashCode()
            return result
        }

        override fun toString(): String =
            "ShowResultDialog(email=" + email + ", fromSignUpCompose=" + fromSignUpCompose + ")"
    }
}
