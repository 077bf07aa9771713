package ru.ralvara.ui.fragments.profile

import L2.i0_2
import android.os.Bundle
import ru.ralvara.R

sealed class DorrerixDetailsDirections private constructor() {
    /**
     * As a data class, equality and hashCode follow id only. actionId is outside the constructor
     * and is not compared.
     */
    public data class OpenMyDorrerixDetails(
        public val id: Int,
    ) : i0_2 {
        public val actionId: Int = R.id.openMyDorrerixDetails

        public override fun a(): Int = actionId

        public override fun b(): Bundle {
            val result = Bundle()
            result.putInt("id", this.id)
            return result
        }

        public override fun toString(): String = "OpenMyDorrerixDetailsFragment(id=${this.id})"
    }

    public companion object Factory {
        public fun createDorrerixDetails(id: Int): i0_2 = OpenMyDorrerixDetails(id)
    }
}
