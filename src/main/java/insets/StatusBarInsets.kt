package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.WeakHashMap

/** The status bar inset that a view receives from its window. */
class InsetState(val topInset: Int)

private val statusBarInsetStates = WeakHashMap<View, MutableStateFlow<InsetState>>()

/** The status bar inset this view receives, updated on each pass of the window insets. */
val View.statusBarInsetState: StateFlow<InsetState>
    get() {
        statusBarInsetStates[this]?.let { return it }
        val state = MutableStateFlow(InsetState(0))
        statusBarInsetStates[this] = state
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            state.value = InsetState(insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            insets
        }
        ViewCompat.requestApplyInsets(this)
        return state
    }
