package args

import android.os.Bundle
import androidx.navigation.NavArgs
import ru.ralvara.core.domain.search.SelectedCategory

/**
 * Arguments of the selections screen. Every key is optional: an absent id is -1, an absent title or
 * category is null.
 */
data class SelectionsFragmentArgs(
    val selectionId: Int = -1,
    val selectionTitle: String? = null,
    val promotedOnly: Boolean = false,
    val selectedCategory: SelectedCategory? = null,
    val checkAllFilters: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectionsFragmentArgs {
            bundle.setClassLoader(SelectionsFragmentArgs::class.java.classLoader)
            return SelectionsFragmentArgs(
                bundle.getInt("selectionId", -1),
                bundle.getString("selectionTitle"),
                bundle.getBoolean("promotedOnly", false),
                bundle.getParcelable("selectedCategory"),
                bundle.getBoolean("checkAllFilters", false),
            )
        }
    }
}
