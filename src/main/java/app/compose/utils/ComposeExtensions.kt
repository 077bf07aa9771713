/*
 * Holds Compose helpers for parsing color strings, watching the soft keyboard and building
 * modifiers. keyboardVisibilityAsState keeps a remembered Boolean state and hands it to
 * keyboardVisibilityEffect. That effect registers a global-layout listener which recomputes
 * visibility on every layout pass and removes the listener when the effect is disposed. The state
 * stays false until the first layout pass after registration.
 */
package app.compose.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

fun Color.Companion.colorFromString(colorString: String): Color {
  // Adds a leading "#" so "FF0000" becomes "#FF0000"; parseColor throws IllegalArgumentException
  // for strings it cannot parse.
  val fixedColorString = if (!colorString.startsWith("#")) "#$colorString" else colorString
  val color = android.graphics.Color.parseColor(fixedColorString)
  return Color(color)
}

@Composable
fun View.keyboardVisibilityAsState(): State<Boolean> {
  val isKeyboardOpen = remember { mutableStateOf(false) }

  // Keyed on the view, so a different receiver view disposes the old listener before registering
  // on the new one.
  DisposableEffect(this) {
    keyboardVisibilityEffect(this@keyboardVisibilityAsState, isKeyboardOpen)
  }

  return isKeyboardOpen
}

fun DisposableEffectScope.keyboardVisibilityEffect(view: View, state: MutableState<Boolean>): DisposableEffectResult {
  val listener = ViewTreeObserver.OnGlobalLayoutListener {
    updateKeyboardVisibility(view, state)
  }

  view.viewTreeObserver.addOnGlobalLayoutListener(listener)
  return object : DisposableEffectResult {
    override fun dispose() {
      view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
  }
}

private fun updateKeyboardVisibility(view: View, state: MutableState<Boolean>) {
  val rect = Rect()
  view.getWindowVisibleDisplayFrame(rect)
  val screenHeight = view.rootView.height
  val keypadHeight = screenHeight - rect.bottom
  // The keyboard counts as open when the hidden strip exceeds 15% of the root height, e.g. root
  // 2000 and visible bottom 1400 gives 600 > 300, so true.
  state.value = keypadHeight > screenHeight * 0.15
}

// MARK: Modifiers
@Composable
fun Modifier.noRippleClickable(onClick: () -> Unit) = this.clickable(
  interactionSource = remember { MutableInteractionSource() },
  indication = null,
  onClick = { onClick() },
)

// Applies the shared layout modifier with the value from LayoutDefaults
fun Modifier.withPadding(): Modifier = padding(LayoutDefaults.value())
