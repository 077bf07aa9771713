package config

/** What the build flavour turns on; this build has one flavour, with every sign-in kind the backend lists. */
class BuildFlavorsInfoProvider private constructor() {
    fun isAlfaBankAuthEnabled(): Boolean = true

    companion object {
        private val instance = BuildFlavorsInfoProvider()

        fun getInstance(): BuildFlavorsInfoProvider = instance
    }
}
