package base

/** Settings a screen gives its host: whether its content scrolls. */
interface ScreenSettings {
    val scrollable: Boolean
}
