/*
 * Hosts a subclass's ScreenContent in a themed ComposeView with a snackbar over it at the bottom.
 * Lifecycle overrides coordinate the host activity: before the view exists they pass a flag to a
 * ThemeAware host and uncheck a Checkable one. On start they hide the keyboard, and on resume they
 * choose light or dark system bars.
 */
package ui.compose.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.compose.utils.LocalSnackBarHostState
import app.format.StatusBarHost
import app.ui.typography.AppTheme
import app.ui2.Checkable
import app.ui2.Enableable
import app.ui2.ThemeAware
import app.ui2.hideKeyboard
import app.ui2.isFragmentNightMode
import app.ui2.resolveThemeAttribute
import app.ui2.setLightSystemBars

abstract class BaseComposeFragment : Fragment(), Enableable {

    open fun isNavigationBarInsetEnabled(): Boolean {
        return navigationBarInsetEnabled
    }

    open fun onBeforeAttach() {}

    /**
     * Both flags are fixed at true and are not open, so subclasses change behavior by overriding
     * isNavigationBarInsetEnabled instead.
     */
    val statusBarInsetEnabled = true
    val navigationBarInsetEnabled = true

    /**
     * Reports the status-bar flag, which onCreateView passes to a ThemeAware host.
     */
    override fun isEnabled(): Boolean {
        return statusBarInsetEnabled
    }

    open override fun onStart() {
        super.onStart()

        // This runs in onStart because requireView needs the view that onCreateView built.
        hideKeyboard(requireActivity(), requireView())
    }

    override fun onResume() {
        super.onResume()
        // Light bars are requested only when the navigation inset is enabled and the fragment is
        // not in night mode.
        setLightSystemBars(
            requireActivity(),
            isNavigationBarInsetEnabled() && !isFragmentNightMode()
        )
    }

    @Composable
    abstract fun ScreenContent()

    override fun onAttach(context: Context) {
        // The hook runs before super.onAttach, so it runs ahead of the framework's attach work.
        onBeforeAttach()
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        (requireActivity() as? ThemeAware)?.setEnabled(isEnabled())
        (requireActivity() as? Checkable)?.setChecked(false)

        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    val snackbarHostState = LocalSnackBarHostState.current

                    Box(modifier = Modifier.fillMaxSize()) {
                        // The fragment's own content.
                        ScreenContent()
                        // Declared after ScreenContent so that it draws above it.
                        AppSnackbar(
                            Modifier.align(Alignment.BottomCenter),
                            snackbarHostState
                        )
                    }
                }
            }
        }
    }

    fun setStatusBarColorOrDefault(statusBarColor: Int?) {
        val activity = requireActivity()
        if (activity is StatusBarHost) {
            // A null color falls back to the theme's statusBarColor attribute, and hosts that are
            // not StatusBarHost ignore the call.
            activity.setStatusBarColor(statusBarColor ?: resolveThemeAttribute(requireContext(), android.R.attr.statusBarColor))
        }
    }

    fun setStatusBarColor(color: Int) {
        val activity = requireActivity()
        if (activity is StatusBarHost) {
            activity.setSystemBarColor(color)
        }
    }
}
