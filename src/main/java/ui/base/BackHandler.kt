package ui.base

import androidx.annotation.AttrRes

/**
 * A fragment whose toolbar gets a navigate-up icon and handler (see UpdateBannerLifecycle).
 */
interface BackHandler {

    /** Shows the custom close icon instead of the theme's up indicator. */
    fun hasCustomNavIcon(): Boolean = false

    /** Whether [navIconColorRes] is a theme attribute rather than a color resource. */
    fun useThemeColor(): Boolean = true

    @AttrRes
    fun navIconColorRes(): Int = android.R.attr.colorControlNormal

    /** Run on navigate up and on system back; null leaves both to the NavController. */
    fun navigateUpAction(): (() -> Unit)? = null
}
