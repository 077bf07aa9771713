package app.session

/** Tells whether the device has a usable network. */
interface ConnectionChecker {
    fun isConnected(): Boolean
}
