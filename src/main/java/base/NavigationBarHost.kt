package base

/** A screen's say over the bottom navigation bar. */
interface NavigationBarHost {
    val isNeedToCheckSelectedTab: Boolean
    var isBottomNavVisible: Boolean
    var screenOptions: ScreenOptions?
}

interface ScreenOptions {
    val isFullscreenMode: Boolean
    val isToolbarShown: Boolean
}
