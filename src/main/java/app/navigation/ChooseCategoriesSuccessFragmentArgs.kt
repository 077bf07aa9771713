/*
 * Rebuilds the two counts a navigation destination needs from an Android Bundle. Both keys are
 * required, and a missing key fails fast instead of yielding a default.
 */
package app.navigation

import androidx.navigation.NavArgs
import android.os.Bundle

data class ChooseCategoriesSuccessFragmentArgs(
    val selectedGenresQuantity: Int,
    val selectedCategoriesQuantity: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChooseCategoriesSuccessFragmentArgs {
            // Setting the class loader before reading lets the Bundle unmarshal values with this
            // module's classes.
            bundle.classLoader = ChooseCategoriesSuccessFragmentArgs::class.java.classLoader
            @Suppress("USELESS_CAST")
            val __selectedGenresQuantity: Int = if (bundle.containsKey("selectedGenresQuantity")) {
                bundle.getInt("selectedGenresQuantity")
            } else {
                throw IllegalArgumentException("Required argument \"selectedGenresQuantity\" is missing and does not have an android:defaultValue")
            }
            @Suppress("USELESS_CAST")
            val __selectedCategoriesQuantity: Int =
                if (bundle.containsKey("selectedCategoriesQuantity")) {
                    bundle.getInt("selectedCategoriesQuantity")
                } else {
                    throw IllegalArgumentException("Required argument \"selectedCategoriesQuantity\" is missing and does not have an android:defaultValue")
                }
            // Argument order matches the constructor: genres first, then categories.
            return ChooseCategoriesSuccessFragmentArgs(__selectedGenresQuantity, __selectedCategoriesQuantity)
        }
    }
}
