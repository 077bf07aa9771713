package app.ui2

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import kotlin.math.roundToInt

fun Context.hideKeyboard(view: View) {
    (getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

fun hideKeyboard(activity: Activity, view: View) = activity.hideKeyboard(view)

fun Fragment.isFragmentNightMode(): Boolean {
    return (requireContext().resources.configuration.uiMode and 48) == 32
}

@JvmName("isFragmentNightModeOf")
fun isFragmentNightMode(fragment: Fragment) = fragment.isFragmentNightMode()

// The same, for callers that read it as a property
@get:JvmName("fragmentNightMode")
val Fragment.isFragmentNightMode: Boolean get() = isFragmentNightMode()

// Ignores clicks that arrive within debounceTime milliseconds of the last accepted one
fun View.setDebouncedClickListener(debounceTime: Int = 750, listener: (View) -> Unit) {
    var lastClickTime = 0L
    this.setOnClickListener { view ->
        val currentTime2: Long = System.currentTimeMillis()
        if ((currentTime2 - lastClickTime) > debounceTime) {
            lastClickTime = currentTime2
            listener(view)
        }
    }
}

fun Context.showKeyboard(view: View) {
    (getSystemService("input_method") as InputMethodManager).showSoftInput(view, 1)
}

/**
 * The boolean returned by resolveAttribute is ignored. If the attribute is absent, the result is
 * whatever data the TypedValue already held: 0 for a fresh one, or a stale value when a caller
 * passes in a reused instance.
 */
fun Context.resolveThemeAttribute(
    resolveAttribute: Int,
    typedValue: TypedValue = TypedValue(),
    toDefault: Boolean = true
): Int {
    this.theme.resolveAttribute(resolveAttribute, typedValue, toDefault)
    return typedValue.data
}

@JvmName("resolveThemeAttributeOf")
fun resolveThemeAttribute(context: Context, resolveAttribute: Int): Int = context.resolveThemeAttribute(resolveAttribute)

/**
 * Uses the system display density rather than the context's, so per-context density overrides are
 * ignored. For example, 10 dp at density 2.625 gives 26.25 before roundToInt turns it into an Int.
 */
fun Int.dpToPx(): Int {
    return (this * Resources.getSystem().displayMetrics.density).roundToInt()
}

@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = dp.dpToPx()

fun Float.dpToPx(): Float {
    return this * Resources.getSystem().displayMetrics.density
}

fun Int.dpIntToPxFloat(): Float {
    return this * Resources.getSystem().displayMetrics.density
}

// The same, for callers that read it as a property
val Int.dpIntToPxFloat: Float @JvmName("dpIntToPxFloatValue") get() = dpIntToPxFloat()

@JvmName("dpIntToPxFloatOf")
fun dpIntToPxFloat(dp: Int): Float = dp.dpIntToPxFloat()

// Navigates only when the current destination has the action, so a second tap does not throw
fun Fragment.navigate(directions: NavDirections) {
    val navController = findNavController()
    if (navController.currentDestination?.getAction(directions.actionId) != null) {
        navController.navigate(directions)
    }
}

// Navigates only to a destination this controller's graph knows, so a stale id does not throw
fun NavController.navigate(destinationId: Int, args: Bundle?) {
    if (findDestination(destinationId) != null) navigate(destinationId, args, null)
}

@JvmName("navigateFrom")
fun navigate(fragment: Fragment, directions: NavDirections) = fragment.navigate(directions)
