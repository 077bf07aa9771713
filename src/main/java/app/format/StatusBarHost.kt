package app.format

/** An activity whose status bar colour its fragments set; null means the theme's colour. */
interface StatusBarHost {
    fun setStatusBarColor(color: Int?)
    fun setNavigationBarColor(color: Int?)
    fun applyStatusBarColor(color: Int) = setStatusBarColor(color)
    fun setSystemBarColor(color: Int) = setStatusBarColor(color)
}
