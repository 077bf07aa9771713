/*
 * Wraps one navigation action that carries a single Int under the key "id", and exposes it through
 * a Factory that returns plain NavDirections.
 */
package ru.ralvara.ui.fragments.profile

import androidx.navigation.NavDirections
import android.os.Bundle
import ru.ralvara.R

sealed class DorrerixDetailsDirections private constructor() {
    /**
     * As a data class, equality and hashing use id alone; actionId sits in the body and is left
     * out.
     */
    public data class OpenMyDorrerixDetails(
        public val id: Int,
    ) : NavDirections {
        public override val actionId: Int = R.id.openMyDorrerixDetails

        public override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("id", this.id)
            return result
        }

        public override fun toString(): String = "OpenMyDorrerixDetailsFragment(id=${this.id})"
    }

    public companion object Factory {
        public fun createDorrerixDetails(id: Int): NavDirections = OpenMyDorrerixDetails(id)
    }
}
