package app.ui2

/**
 * A host activity whose bottom bar and navigation bar its fragments set.
 */
interface ThemeAware {
    fun setBottomBarVisible(visible: Boolean)

    fun setNavigationBarColor(color: Int?)

    fun applyTheme(enabled: Boolean) = setBottomBarVisible(enabled)

    fun setEnabled(enabled: Boolean) = setBottomBarVisible(enabled)
}
