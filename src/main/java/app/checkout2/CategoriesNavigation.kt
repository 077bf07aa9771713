package app.checkout2

/** The interests tour's host: leaves the tour for the next screen. */
interface CategoriesNavigation {
    fun openNextScreen(toEvents: Boolean)

    fun openMainActivity(toEvents: Boolean = false) = openNextScreen(toEvents)
}
