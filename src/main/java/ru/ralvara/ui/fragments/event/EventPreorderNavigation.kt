/*
 * Builds the two directions used after a preorder: one opens the success screen with the event
 * name, and the other shows an error dialog with a message. Each class stores one string and
 * writes it into a new Bundle on every read of arguments. equals and hashCode both depend on that
 * single string alone.
 */
package ru.ralvara.ui.fragments.event

import androidx.navigation.NavDirections

import android.os.Bundle

import ru.ralvara.R

abstract class EventPreorderNavigation {
    companion object {
        fun openPreorderSuccessful(eventName: String): NavDirections =
            OpenPreorderSuccessfulFragment(eventName)

        fun showErrorDialog(errorMessage: String): NavDirections =
            ShowErrorDialog(errorMessage)
    }

    /**
     * The single eventName is the only argument and the only input to equality and hashing. Its
     * hash is just the string's own hash, e.g. "a" gives 97.
     */
    class OpenPreorderSuccessfulFragment(val eventName: String) : NavDirections {
        override val arguments get() = Bundle().apply {
            putString("eventName", eventName)
        }
        override val actionId get() = R.id.openPreorderSuccesfulFragment
        override fun hashCode(): Int {
            return eventName.hashCode()
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenPreorderSuccessfulFragment) return false
            if (eventName != other.eventName) return false
            return true
        }
        override fun toString() = "OpenPreorderSuccesfulFragment(eventName=$eventName)"
    }

    /**
     * Two dialogs with the same errorMessage are equal and hash alike, since the message is the
     * only field.
     */
    class ShowErrorDialog(val errorMessage: String) : NavDirections {
        override val arguments get() = Bundle().apply {
            putString("errorMessage", errorMessage)
        }
        override val actionId get() = R.id.showErrorDialog
        override fun hashCode(): Int {
            return errorMessage.hashCode()
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowErrorDialog) return false
            if (errorMessage != other.errorMessage) return false
            return true
        }
        override fun toString() = "ShowErrorDialog(errorMessage=$errorMessage)"
    }
}
