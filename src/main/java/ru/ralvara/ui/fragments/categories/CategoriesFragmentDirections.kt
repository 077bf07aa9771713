/*
 * Builds the navigation action that leads from the categories screen to the success screen and
 * carries two counts. The companion's toSuccess wraps both ints in a private NavDirections. That
 * object's actionId names the destination, and its arguments getter packs both counts into a
 * Bundle under fixed keys. Equality and hashing look only at the two counts.
 */
package ru.ralvara.ui.fragments.categories

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.ralvara.R

/**
 * The private constructor means the class is never instantiated; callers use only the companion.
 */
abstract class CategoriesFragmentDirections private constructor() {
  public companion object {
    public fun toSuccess(selectedGenresQuantity: Int, selectedCategoriesQuantity: Int): NavDirections
        = ToSuccessAction(selectedGenresQuantity, selectedCategoriesQuantity)
  }

  private class ToSuccessAction(
    public val selectedGenresQuantity: Int,
    public val selectedCategoriesQuantity: Int,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_successFragment

    public override val arguments: Bundle
      get() {
        // Each read builds a new Bundle, so changing a returned Bundle does not affect later
        // reads.
        val result = Bundle()
        // These key strings are how the arguments are looked up on the receiving side, so renaming
        // one here alone breaks that lookup.
        result.putInt("selectedGenresQuantity", this.selectedGenresQuantity)
        result.putInt("selectedCategoriesQuantity", this.selectedCategoriesQuantity)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToSuccessAction) return false
      if (selectedGenresQuantity != other.selectedGenresQuantity) return false
      if (selectedCategoriesQuantity != other.selectedCategoriesQuantity) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = selectedGenresQuantity.hashCode()
      // Int.hashCode is the value itself, so counts 2 and 3 give 31 * 2 + 3 = 65.
      result = 31 * result + selectedCategoriesQuantity.hashCode()
      return result
    }

    public override fun toString(): String =
        "ToSuccessFragment(selectedGenresQuantity=${selectedGenresQuantity}, selectedCategoriesQuantity=${selectedCategoriesQuantity})"
  }
}
