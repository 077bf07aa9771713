package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The status bar inset that a view receives from its window. */
class InsetState(val topInset: Int)

/** The status bar inset this view receives, updated on each pass of the window insets. */
val View.statusBarInsetState: StateFlow<InsetState>
    get() {
        val state = MutableStateFlow(InsetState(0))
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            state.value = InsetState(insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            insets
        }
        ViewCompat.requestApplyInsets(this)
        return state
    }
